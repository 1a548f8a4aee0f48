// Stand-in for NMS PacketPlayOutNamedEntitySpawn (v1_8_R3): spawns a player entity on a client.
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutNamedEntitySpawn implements Packet {
    public final EntityHuman entity;

    public PacketPlayOutNamedEntitySpawn(EntityHuman entity) { this.entity = entity; }
}
