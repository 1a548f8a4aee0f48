// Stand-in for the Bukkit 1.8.8 API: org.bukkit.command.PluginIdentifiableCommand.
package org.bukkit.command;


/**
 * Empty here; Bukkit declares getPlugin, returning the owning plugin.
 */
public interface PluginIdentifiableCommand {
}
