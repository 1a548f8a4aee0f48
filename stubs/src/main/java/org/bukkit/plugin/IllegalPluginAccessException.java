// Stand-in for the Bukkit 1.8.8 API: org.bukkit.plugin.IllegalPluginAccessException.
package org.bukkit.plugin;

public class IllegalPluginAccessException extends RuntimeException {
    public IllegalPluginAccessException() {}

    public IllegalPluginAccessException(String msg) { super(msg); }
}
