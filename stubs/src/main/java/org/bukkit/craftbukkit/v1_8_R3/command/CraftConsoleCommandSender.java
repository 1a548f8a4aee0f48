// Stand-in for CraftBukkit's ColouredConsoleSender (v1_8_R3): the console; what it receives is printed plainly.
package org.bukkit.craftbukkit.v1_8_R3.command;

import org.bukkit.Server;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.permissions.PermissionAttachmentInfo;

import java.util.Collections;
import java.util.Set;

public class CraftConsoleCommandSender implements ConsoleCommandSender {
    private final CraftServer server;

    public CraftConsoleCommandSender(CraftServer server) { this.server = server; }

    @Override public void sendMessage(String message) { if (message != null) server.print(message); }

    @Override public Server getServer() { return server; }
    @Override public String getName() { return "CONSOLE"; }
    @Override public boolean hasPermission(String name) { return true; }
    @Override public Set<PermissionAttachmentInfo> getEffectivePermissions() { return Collections.emptySet(); }
    @Override public boolean isOp() { return true; }
    /**
     * Ignores the value; CraftBukkit's console sender throws UnsupportedOperationException when
     * its op status is changed.
     */
    @Override public void setOp(boolean value) { }
}
