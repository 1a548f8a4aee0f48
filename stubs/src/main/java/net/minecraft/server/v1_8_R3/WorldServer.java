// Stand-in for NMS WorldServer (v1_8_R3): what CraftWorld.getHandle() returns.
package net.minecraft.server.v1_8_R3;

import org.bukkit.craftbukkit.v1_8_R3.CraftWorld;

public class WorldServer extends World {
    public WorldServer(CraftWorld world) { super(world); }
}
