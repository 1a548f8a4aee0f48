/*
 * Loads the envoy definitions from envoys.json in the games directory when constructed, keeps them
 * in one list for lookups by name or faction id, and writes them back when disabled. Loading drops
 * entries whose faction no longer resolves, rebuilds each survivor's color from its faction, and
 * then hands the filtered list to the factions manager.
 */
package com.telberix.uhcf.games.envoy;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.data.configs.Config;
import com.telberix.uhcf.factions.FactionsManager;
import com.telberix.uhcf.utils.FileUtils;
import com.telberix.uhcf.utils.GsonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public class EnvoyManager {

    private final File envoysFile;
    private List<EnvoyData> envoys;

    public EnvoyManager() {
        this.envoysFile = FileUtils.getOrCreateFile(Config.GAMES_DIR, "envoys.json");

        loadEnvoys();
        loadEnvoyChestLocations();
    }

    public void disable() {
        saveEnvoys();
        saveEnvoyChestLocations();

        // The list is cleared only after saving; clearing first would write an empty list to the
        // file.
        envoys.clear();
    }

    private void loadEnvoyChestLocations() {

    }

    private void saveEnvoyChestLocations() {

    }

    private void loadEnvoys() {
        String content = FileUtils.readWholeFile(envoysFile);
        // A null read starts an empty list, so the lookups and getEnvoys never see null.
        if(content == null) {
            envoys = new ArrayList<>();
            return;
        }

        envoys = UHCF.getInstance().getGson().fromJson(content, GsonUtils.ENVOY_TYPE);
        Iterator<EnvoyData> iterator = envoys.iterator();

        // drop envoys whose faction no longer exists
        while (iterator.hasNext()) {
            EnvoyData envoyData = iterator.next();

            if(envoyData.getFaction() == null) {
                iterator.remove();
                continue;
            }

            // The color field is transient, so Gson leaves it unset after parsing.
            envoyData.setupEnvoyColor();
        }

        // This runs after filtering, so it only sees envoys whose faction exists.
        FactionsManager.getInstance().removeEnvoyFactionsWithoutEnvoys(envoys);
    }

    private void saveEnvoys() {
        if(envoys == null) return;

        FileUtils.writeString(envoysFile, UHCF.getInstance().getGson().toJson(envoys, GsonUtils.ENVOY_TYPE));
    }

    /**
     * If names repeat, the first match in list order wins; null if none match.
     */
    public EnvoyData getEnvoyByName(String name) {
        return envoys.stream()
                .filter(envoyData -> envoyData.getName().equals(name))
                .findFirst()
                .orElse(null);
    }

    public EnvoyData getEnvoyByFactionId(UUID factionId) {
        return envoys.stream()
                .filter(envoyData -> envoyData.getFactionId().equals(factionId))
                .findFirst()
                .orElse(null);
    }

    public File getEnvoysFile() {return this.envoysFile;}
    public List<EnvoyData> getEnvoys() {return this.envoys;}
}
