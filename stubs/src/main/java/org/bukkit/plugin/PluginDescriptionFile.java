// Stand-in for the Bukkit 1.8.8 API: org.bukkit.plugin.PluginDescriptionFile (plugin.yml read through snakeyaml).
package org.bukkit.plugin;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;

public final class PluginDescriptionFile {
    private String name;
    private String main;
    private String version;
    private String description;
    private String website;
    private String prefix;
    private List<String> authors = new ArrayList<>();
    private List<String> depend = new ArrayList<>();
    private List<String> softDepend = new ArrayList<>();
    private List<String> loadBefore = new ArrayList<>();
    private Map<String, Map<String, Object>> commands = Collections.emptyMap();

    public PluginDescriptionFile(InputStream stream) throws InvalidDescriptionException {
        this(new InputStreamReader(stream, StandardCharsets.UTF_8));
    }

    public PluginDescriptionFile(Reader reader) throws InvalidDescriptionException {
        Object loaded;
        try {
            loaded = new Yaml(new SafeConstructor(new LoaderOptions())).load(reader);
        } catch (RuntimeException e) {
            throw new InvalidDescriptionException(e);
        }
        if (!(loaded instanceof Map)) throw new InvalidDescriptionException("plugin.yml is not a map");
        loadMap((Map<?, ?>) loaded);
    }

    public PluginDescriptionFile(String pluginName, String pluginVersion, String mainClass) {
        this.name = pluginName.replace(' ', '_');
        this.version = pluginVersion;
        this.main = mainClass;
    }

    private void loadMap(Map<?, ?> map) throws InvalidDescriptionException {
        if (map.get("name") == null) throw new InvalidDescriptionException("name is not defined");
        name = map.get("name").toString();
        if (!name.matches("^[A-Za-z0-9 _.-]+$")) throw new InvalidDescriptionException("name '" + name + "' contains invalid characters.");
        name = name.replace(' ', '_');
        if (map.get("version") == null) throw new InvalidDescriptionException("version is not defined");
        version = map.get("version").toString();
        if (map.get("main") == null) throw new InvalidDescriptionException("main is not defined");
        main = map.get("main").toString();
        if (main.startsWith("org.bukkit.")) throw new InvalidDescriptionException("main may not be within the org.bukkit namespace");
        description = map.get("description") == null ? null : map.get("description").toString();
        website = map.get("website") == null ? null : map.get("website").toString();
        prefix = map.get("prefix") == null ? null : map.get("prefix").toString();
        if (map.get("author") != null) authors.add(map.get("author").toString());
        // Entries under authors get their spaces turned into underscores by list() here, while
        // Bukkit keeps author names as written.
        authors.addAll(list(map.get("authors")));
        // A single non-list depend, softdepend or loadbefore value becomes a one-element list
        // here, while Bukkit rejects it as being of the wrong type.
        depend = list(map.get("depend"));
        softDepend = list(map.get("softdepend"));
        loadBefore = list(map.get("loadbefore"));
        // A commands value that is not a map is ignored here, and a command whose non-null value
        // is not a map gets an empty map, while Bukkit throws InvalidDescriptionException for
        // both.
        if (map.get("commands") instanceof Map) {
            Map<String, Map<String, Object>> commandsMap = new LinkedHashMap<>();
            for (Map.Entry<?, ?> command : ((Map<?, ?>) map.get("commands")).entrySet()) {
                Map<String, Object> commandMap = new LinkedHashMap<>();
                if (command.getValue() instanceof Map) {
                    for (Map.Entry<?, ?> e : ((Map<?, ?>) command.getValue()).entrySet()) commandMap.put(e.getKey().toString(), e.getValue());
                }
                commandsMap.put(command.getKey().toString(), commandMap);
            }
            commands = commandsMap;
        }
    }

    private static List<String> list(Object value) {
        List<String> out = new ArrayList<>();
        if (value instanceof Iterable) for (Object o : (Iterable<?>) value) out.add(o.toString().replace(' ', '_'));
        else if (value != null) out.add(value.toString().replace(' ', '_'));
        return out;
    }

    public String getName() { return name; }
    public String getVersion() { return version; }
    public String getMain() { return main; }
    public String getPrefix() { return prefix; }
    public Map<String, Map<String, Object>> getCommands() { return commands; }
    public String getFullName() { return name + " v" + version; }
}
