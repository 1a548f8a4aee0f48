/*
 * Wraps one YAML file of the plugin's data folder as a loaded configuration. The constructor makes
 * sure the file exists, then parses it into this object. Reads and edits go through the inherited
 * YamlConfiguration methods and stay in memory until save() writes them back to the same file.
 */
package com.telberix.uhcf.data.configs.framework;

import com.telberix.uhcf.UHCF;
import lombok.Getter;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;

/**
 * A yml file in the plugin's data folder. A missing file is copied from the jar's resource of the
 * same name, or created empty when there is none.
 */
public class ConfigFile extends YamlConfiguration {

    @Getter private final File file;

    public ConfigFile(String fileName) {
        UHCF plugin = UHCF.getInstance();
        this.file = new File(plugin.getDataFolder(), fileName);

        try {
            if (!file.exists()) {
                // Creates the data folder, and any subfolder named in fileName, so the copy or
                // createNewFile below has somewhere to write.
                file.getParentFile().mkdirs();
                // A null resource is allowed here, because try-with-resources only closes what was
                // actually opened.
                try (InputStream resource = plugin.getResource(fileName)) {
                    if (resource != null) Files.copy(resource, file.toPath());
                    else file.createNewFile();
                }
            }
            // An existing file is never overwritten, so keys added to the bundled resource later
            // do not appear in it.
            load(file);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (InvalidConfigurationException e) {
            throw new IllegalStateException("Invalid yml in " + fileName, e);
        }
    }

    /**
     * The section at the path, created when it does not exist yet.
     */
    public ConfigurationSection getSection(String path) {
        ConfigurationSection section = getConfigurationSection(path);
        return section != null ? section : createSection(path);
    }

    public void save() {
        try {
            save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
