/*
 * Keeps an in-memory map from kit name to KitType, loads it from the KITS section of a config
 * file, and writes it back to that file. setKitsFile replaces the whole map with what the file
 * holds. saveKits writes every entry back and saves the file, and disable calls it with logging
 * on. listKits sends a command sender the kit names grouped by type.
 */
package com.telberix.uhcf.kits;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.data.configs.framework.ConfigFile;
import com.telberix.uhcf.kits.kit.KitType;
import com.telberix.uhcf.utils.Color;
import com.telberix.uhcf.utils.ManagerEnabler;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;

/**
 * The kits of kits.yml: each key under KITS is a kit name with its TYPE (NORMAL, KITMAP or SPECIAL).
 */
public class KitsManager implements ManagerEnabler {

    private ConfigFile kitsFile;
    /**
     * Insertion order is kept, so saving and listing follow the order in which the names were
     * read.
     */
    private final Map<String, KitType> kits;

    public KitsManager() {
        this.kits = new LinkedHashMap<>();
        setKitsFile(new ConfigFile("kits.yml"));
    }

    @Override
    public void disable() {
        saveKits(true);
    }

    /**
     * Takes a (re)loaded kits file and reads the kits from it.
     */
    public void setKitsFile(ConfigFile kitsFile) {
        this.kitsFile = kitsFile;
        // The map is cleared first so kits dropped from a reloaded file don't linger; a missing
        // KITS section then leaves the map empty.
        kits.clear();

        ConfigurationSection section = kitsFile.getConfigurationSection("KITS");
        if (section == null) return;

        section.getKeys(false).forEach(name -> {
            // When fromName gives null, as for a missing or unrecognised TYPE, the kit loads as
            // NORMAL.
            KitType kitType = KitType.fromName(section.getString(name + ".TYPE"));
            kits.put(name, kitType == null ? KitType.NORMAL : kitType);
        });
    }

    public void saveKits(boolean log) {
        // This only sets keys for kits in the map, so names already in the file but absent from
        // the map are left as they are.
        kits.forEach((name, kitType) -> kitsFile.set("KITS." + name + ".TYPE", kitType.name()));
        kitsFile.save();

        if (log) UHCF.getInstance().log("- &7Saved &b" + kits.size() + " &7kits.");
    }

    public void listKits(CommandSender sender) {
        if (kits.isEmpty()) {
            sender.sendMessage(Language.KIT_PREFIX + Color.translate("&cThere are no kits."));
            return;
        }

        // Sends one message per type, in KitType's declared order, and skips types with no kits.
        for (KitType kitType : KitType.values()) {
            String names = kits.entrySet().stream()
                    .filter(kit -> kit.getValue() == kitType)
                    .map(Map.Entry::getKey)
                    .collect(Collectors.joining(", "));
            if (names.isEmpty()) continue;

            // The type name is title-cased, so KITMAP with two kits shows as "Kitmap kits: a, b".
            sender.sendMessage(Language.KIT_PREFIX + Color.translate("&e<type> kits&7: &f<kits>"
                    .replace("<type>", kitType.name().charAt(0) + kitType.name().substring(1).toLowerCase())
                    .replace("<kits>", names)));
        }
    }
}
