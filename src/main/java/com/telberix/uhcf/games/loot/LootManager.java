/*
 * Loads the loot sets from loots.json on construction, keeps them in a list looked up by exact
 * name, and writes the whole list back in disable.
 */
package com.telberix.uhcf.games.loot;

import com.google.gson.reflect.TypeToken;
import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.data.configs.Config;
import com.telberix.uhcf.utils.FileUtils;
import com.telberix.uhcf.utils.ManagerEnabler;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import lombok.Getter;

/**
 * Holds the named loot sets (loots.json): one per envoy and the supply drop waves
 * "SupplyDropWave0".."SupplyDropWave3", which are created empty when missing.
 */
public class LootManager implements ManagerEnabler {

    /**
     * The TypeToken keeps the List<LootData> element type, which Gson needs to rebuild LootData
     * entries.
     */
    private static final Type LOOTS_TYPE = new TypeToken<List<LootData>>() {}.getType();

    private final File lootsFile;
    @Getter private final List<LootData> loots;

    public LootManager() {
        this.lootsFile = FileUtils.getOrCreateFile(Config.GAMES_DIR, "loots.json");

        String content = FileUtils.readWholeFile(lootsFile);
        // A null read and a null parse both end as an empty list.
        List<LootData> loaded = content == null ? null : UHCF.getInstance().getGson().fromJson(content, LOOTS_TYPE);
        this.loots = loaded == null ? new ArrayList<>() : loaded;

        // Runs after loading, so saved waves keep their items and only absent ones are added; for
        // example, with only wave 2 saved, waves 0, 1 and 3 are created empty.
        for (int wave = 0; wave <= 3; wave++) {
            if (getLootByName("SupplyDropWave" + wave) == null) createLoot("SupplyDropWave" + wave);
        }
    }

    @Override
    public void disable() {
        FileUtils.writeString(lootsFile, UHCF.getInstance().getGson().toJson(loots, LOOTS_TYPE));
    }

    /**
     * Adds without checking the name, so a second set with a name already used is never returned
     * by getLootByName, which takes the first match.
     */
    public LootData createLoot(String name) {
        LootData lootData = new LootData(name);
        loots.add(lootData);
        return lootData;
    }

    public LootData getLootByName(String name) {
        return loots.stream().filter(lootData -> lootData.getName().equals(name)).findFirst().orElse(null);
    }

    /**
     * Removes every set with that name, and the file changes only at the next disable.
     */
    public void removeLoot(String name) {
        loots.removeIf(lootData -> lootData.getName().equals(name));
    }
}
