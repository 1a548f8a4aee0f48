// Stand-in for the Bukkit 1.8.8 API: org.bukkit.configuration.MemoryConfiguration (an in-memory root section).
package org.bukkit.configuration;


/**
 * Unlike Bukkit's class, this stub has no setDefaults and no constructor taking defaults, so
 * defaults come only from addDefault.
 */
public class MemoryConfiguration extends MemorySection implements Configuration {
    protected Configuration defaults;
    protected ConfigurationOptions options;

    public MemoryConfiguration() {}

    @Override
    public void addDefault(String path, Object value) {
        if (defaults == null) defaults = new MemoryConfiguration();
        defaults.set(path, value);
    }

    public Configuration getDefaults() { return defaults; }

    @Override
    public ConfigurationSection getParent() { return null; }

    public ConfigurationOptions options() {
        if (options == null) options = new ConfigurationOptions(this);
        return options;
    }
}
