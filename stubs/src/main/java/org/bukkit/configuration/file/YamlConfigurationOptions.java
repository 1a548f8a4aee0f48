// Stand-in for the Bukkit 1.8.8 API: org.bukkit.configuration.file.YamlConfigurationOptions.
package org.bukkit.configuration.file;

public class YamlConfigurationOptions extends FileConfigurationOptions {
    private int indent = 2;

    protected YamlConfigurationOptions(YamlConfiguration configuration) { super(configuration); }

    @Override
    public YamlConfiguration configuration() { return (YamlConfiguration) super.configuration(); }

    @Override
    public YamlConfigurationOptions copyDefaults(boolean value) {
        super.copyDefaults(value);
        return this;
    }

    @Override
    public YamlConfigurationOptions header(String value) {
        super.header(value);
        return this;
    }

    /**
     * No indent(int) setter exists here, so the indent stays 2, whereas Bukkit lets it be set.
     */
    public int indent() { return indent; }
}
