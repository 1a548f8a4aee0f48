// Stand-in for NMS EnumParticle (v1_8_R3).
package net.minecraft.server.v1_8_R3;

public enum EnumParticle { SNOWBALL, SNOW_SHOVEL, SMOKE_NORMAL }
