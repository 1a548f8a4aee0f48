// Stand-in for NMS PlayerInteractManager (v1_8_R3).
package net.minecraft.server.v1_8_R3;

public class PlayerInteractManager {
    public final World world;

    public PlayerInteractManager(World world) { this.world = world; }
}
