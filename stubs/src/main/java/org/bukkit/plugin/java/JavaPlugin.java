// Stand-in for the Bukkit 1.8.8 API: org.bukkit.plugin.java.JavaPlugin (the server calls init(...) before onLoad).
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.logging.Logger;
import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginLogger;

public abstract class JavaPlugin implements Plugin {
    private boolean isEnabled = false;
    private Server server;
    private File file;
    private PluginDescriptionFile description;
    private File dataFolder;
    private ClassLoader classLoader;
    private boolean naggable = true;
    private File configFile;
    private Logger logger;

    /**
     * This constructor does nothing here, while Bukkit's throws IllegalStateException unless its
     * plugin class loader loaded the class, and that loader then initialises the plugin.
     */
    public JavaPlugin() {}

    /**
     * Here init is public and takes no plugin loader, while Bukkit's init is package-private and
     * also takes the PluginLoader.
     */
    public final void init(Server server, PluginDescriptionFile description, File dataFolder, File file, ClassLoader classLoader) {
        this.server = server;
        this.description = description;
        this.dataFolder = dataFolder;
        this.file = file;
        this.classLoader = classLoader;
        this.configFile = new File(dataFolder, "config.yml");
        this.logger = new PluginLogger(this);
    }

    public final void init(Server server, PluginDescriptionFile description, File dataFolder) {
        init(server, description, dataFolder, null, null);
    }

    public final File getDataFolder() { return dataFolder; }
    public final boolean isEnabled() { return isEnabled; }
    public final PluginDescriptionFile getDescription() { return description; }
    protected final ClassLoader getClassLoader() { return classLoader != null ? classLoader : getClass().getClassLoader(); }

    public InputStream getResource(String filename) {
        if (filename == null) throw new IllegalArgumentException("Filename cannot be null");
        try {
            URL url = getClassLoader().getResource(filename);
            if (url == null) return null;
            URLConnection connection = url.openConnection();
            connection.setUseCaches(false);
            return connection.getInputStream();
        } catch (IOException ex) {
            return null;
        }
    }

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) { return false; }

    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) { return null; }

    public void onLoad() {}
    public void onDisable() {}
    public void onEnable() {}

    /**
     * This is public here and protected in Bukkit, where the plugin loader calls it.
     */
    public final void setEnabled(boolean enabled) {
        if (isEnabled != enabled) {
            isEnabled = enabled;
            if (isEnabled) onEnable();
            else onDisable();
        }
    }

    public Logger getLogger() { return logger; }
    public final String getName() { return description.getName(); }

    @Override
    public String toString() { return description.getFullName(); }
}
