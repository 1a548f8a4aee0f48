// Stand-in for the Bukkit 1.8.8 API: org.bukkit.plugin.PluginLogger (prefixes records with the plugin name).
package org.bukkit.plugin;

import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import org.bukkit.Bukkit;

public class PluginLogger extends Logger {
    private final String pluginName;

    public PluginLogger(Plugin context) {
        super(context.getClass().getCanonicalName(), null);
        String prefix = context.getDescription().getPrefix();
        pluginName = prefix != null ? "[" + prefix + "] " : "[" + context.getDescription().getName() + "] ";
        // With no server or server logger, the default parent is kept here, while Bukkit always
        // parents it to context.getServer().getLogger().
        if (Bukkit.getServer() != null && Bukkit.getServer().getLogger() != null) setParent(Bukkit.getServer().getLogger());
        setLevel(Level.ALL);
    }

    @Override
    public void log(LogRecord logRecord) {
        logRecord.setMessage(pluginName + logRecord.getMessage());
        super.log(logRecord);
    }
}
