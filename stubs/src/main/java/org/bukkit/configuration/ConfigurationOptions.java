// Stand-in for the Bukkit 1.8.8 API: org.bukkit.configuration.ConfigurationOptions.
package org.bukkit.configuration;

/**
 * Unlike Bukkit's version, this stub holds no path separator option, only copyDefaults.
 */
public class ConfigurationOptions {
    private final Configuration configuration;
    private boolean copyDefaults = false;

    protected ConfigurationOptions(Configuration configuration) { this.configuration = configuration; }

    public Configuration configuration() { return configuration; }
    public boolean copyDefaults() { return copyDefaults; }

    public ConfigurationOptions copyDefaults(boolean value) {
        this.copyDefaults = value;
        return this;
    }
}
