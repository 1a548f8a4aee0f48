// Stand-in for NMS MinecraftServer (v1_8_R3): what CraftServer.getServer() returns.
package net.minecraft.server.v1_8_R3;

import org.bukkit.craftbukkit.v1_8_R3.CraftServer;

public class MinecraftServer {
    public final CraftServer server;

    public MinecraftServer(CraftServer server) { this.server = server; }
}
