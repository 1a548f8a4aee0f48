/*
 * Loads per-type anti-boosting settings from a JSON file and builds one sliding-window detection
 * buffer for each BoostingType. It then registers five boosting listeners, each handed this
 * manager, and starts a repeating asynchronous cleanup task. detectBoosting and isBoosting both go
 * through getBoostingBuffer to reach the matching buffer. The constructor's order matters: the
 * file is resolved before loadConfig reads it, and the config map is filled before the buffers
 * read their window and threshold from it. disable cancels the task and writes the map back to the
 * same file.
 */
package com.telberix.uhcf.handlers.boosting;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.data.configs.Config;
import com.telberix.uhcf.handlers.boosting.buffer.BoostingBuffer;
import com.telberix.uhcf.handlers.boosting.buffer.BoostingDetection;
import com.telberix.uhcf.handlers.boosting.config.BoostingValue;
import com.telberix.uhcf.handlers.boosting.listeners.FactionPointsForKillingBoostingListener;
import com.telberix.uhcf.handlers.boosting.listeners.FactionPointsForRaidingBoostingListener;
import com.telberix.uhcf.handlers.boosting.listeners.FactionRaidableByDeathPreventListener;
import com.telberix.uhcf.handlers.boosting.listeners.FactionRaidsBoostingListener;
import com.telberix.uhcf.handlers.boosting.listeners.PlayerKillsBoostingListener;
import com.telberix.uhcf.handlers.boosting.task.BoostingBufferGarbageCollectorTask;
import com.telberix.uhcf.utils.FileUtils;
import com.telberix.uhcf.utils.GsonUtils;
import com.telberix.uhcf.utils.ManagerEnabler;

import java.io.File;
import java.util.HashMap;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.scheduler.BukkitTask;

public final class BoostingManager implements ManagerEnabler {

    /**
     * Handle of the repeating cleanup task, kept so disable can cancel it.
     */
    private final BukkitTask bufferGarbageCollectorTask;
    /**
     * Live settings map keyed by type. Edits made through getBoostingConfigMap are what
     * saveBoostingMap writes on disable, but they never reach the buffers, which copied their
     * values once in the constructor.
     */
    private HashMap<BoostingType, BoostingValue> boostingConfigMap = new HashMap<>();
    private final File boostingConfigFile;
    /**
     * One buffer per BoostingType. getBoostingBuffer maps each type to its field, so a new type
     * needs a field here, a buffer built in the constructor and a case in that switch.
     */
    private final BoostingBuffer playerKillsBuffer;
    private final BoostingBuffer factionPointsByKillingBuffer;
    private final BoostingBuffer factionPointsByRaidingBuffer;
    private final BoostingBuffer factionRaidsBuffer;

    private final BoostingBuffer playerDeathsBuffer;


    public BoostingManager() {
        UHCF plugin = UHCF.getInstance();

        // Must be assigned before loadConfig runs, because loadConfig reads this file.
        this.boostingConfigFile = FileUtils.getOrCreateFile( Config.BOOSTING_DIR,"boostingtypes.json");
        loadConfig();

        // loadConfig leaves an entry for every type; types missing from the file get defaults.
        BoostingValue playerKillsValues = boostingConfigMap.get(BoostingType.PLAYER_KILLS);
        BoostingValue factionPointsByKillingValues = boostingConfigMap.get(BoostingType.FACTION_POINTS_BY_KILLING);
        BoostingValue factionPointsByRaidingValues = boostingConfigMap.get(BoostingType.FACTION_POINTS_BY_RAIDING);
        BoostingValue factionRaidOthersValues = boostingConfigMap.get(BoostingType.FACTION_RAID_OTHERS);
        BoostingValue raidableByPlayerDeathValues = boostingConfigMap.get(BoostingType.PLAYER_DEATHS);


        // The window length and threshold are passed as primitives, so each buffer keeps the
        // values loaded here for its whole lifetime.
        this.playerKillsBuffer = new BoostingBuffer(playerKillsValues.getBufferTimeInMillis(), playerKillsValues.getBufferDetectionThreshold());
        this.factionPointsByKillingBuffer = new BoostingBuffer(factionPointsByKillingValues.getBufferTimeInMillis(), factionPointsByKillingValues.getBufferDetectionThreshold());
        this.factionPointsByRaidingBuffer = new BoostingBuffer(factionPointsByRaidingValues.getBufferTimeInMillis(), factionPointsByRaidingValues.getBufferDetectionThreshold());
        this.factionRaidsBuffer = new BoostingBuffer(factionRaidOthersValues.getBufferTimeInMillis(), factionRaidOthersValues.getBufferDetectionThreshold());
        this.playerDeathsBuffer = new BoostingBuffer(raidableByPlayerDeathValues.getBufferTimeInMillis(), raidableByPlayerDeathValues.getBufferDetectionThreshold());


        // Register Listeners
        Bukkit.getPluginManager().registerEvents(new FactionPointsForKillingBoostingListener(this), plugin);
        Bukkit.getPluginManager().registerEvents(new FactionPointsForRaidingBoostingListener(this), plugin);
        Bukkit.getPluginManager().registerEvents(new FactionRaidsBoostingListener(this), plugin);
        Bukkit.getPluginManager().registerEvents(new PlayerKillsBoostingListener(this), plugin);
        Bukkit.getPluginManager().registerEvents(new FactionRaidableByDeathPreventListener(this), plugin);

        // Run Tasks
        this.bufferGarbageCollectorTask = new BoostingBufferGarbageCollectorTask(this)
                .runTaskTimerAsynchronously(plugin, 0L, Config.BOOSTING_GARBAGE_COLLECTOR_TASK_PERIOD_IN_TICKS);
    }

    private void loadConfig() {
        String content = FileUtils.readWholeFile(this.boostingConfigFile);

        // When the read yields null, nothing is parsed and every type gets a default
        // BoostingValue.
        if (content == null) {
            for (BoostingType boostingType : BoostingType.values()) {
                BoostingValue boostingValue = new BoostingValue();
                boostingConfigMap.put(boostingType, boostingValue);
            }
            return;
        }

        // Types absent from the file get a default BoostingValue, which disable later writes out.
        HashMap<BoostingType, BoostingValue> records = UHCF.getInstance().getGson().fromJson(content, GsonUtils.BOOSTCONFIG_TYPE);
        // The map is empty at this point, so every value read from the file survives; putIfAbsent
        // below only fills the gaps.
        boostingConfigMap.putAll(records);
        for (BoostingType boostingType : BoostingType.values()) {
            boostingConfigMap.putIfAbsent(boostingType, new BoostingValue());
        }
    }

    private void saveBoostingMap() {
        // Serialises the whole map, defaults included, over the existing file contents.
        FileUtils.writeString(this.boostingConfigFile, UHCF.getInstance().getGson().toJson(boostingConfigMap, GsonUtils.BOOSTCONFIG_TYPE));
    }

    public void disable() {
        // Only the settings map is saved here; the detections held in the buffers are not
        // persisted and are lost.
        this.bufferGarbageCollectorTask.cancel();
        saveBoostingMap();
    }

    /**
     * Check if the unique id is boosting according to the boosting type and the boosting value
     * specified in the config
     *
     * @param boostingType      the type to get the specific boosting buffer
     * @param causingUniqueId   the unique id to check
     * @return whether the unique id reached the detection threshold of the buffer
     */
    public boolean isBoosting(BoostingType boostingType, UUID causingUniqueId) {
        BoostingBuffer boostingBuffer = getBoostingBuffer(boostingType);

        // Every current enum constant has a buffer, so this throw only fires for a constant added
        // to BoostingType without a matching case.
        if (boostingBuffer == null) throw new RuntimeException("There is no BoostingBuffer for type: '" + boostingType + "'");

        // Counts whatever detections the buffer holds for this id, including expired ones that
        // clearGarbage has not yet removed.
        return boostingBuffer.isBoosting(causingUniqueId);
    }

    /**
     * Detect a boost with the boosting type
     *
     * @param boostingType  the type to get the specific boosting buffer
     * @param causingUniqueId the unique id that caused the detection
     */
    public void detectBoosting(BoostingType boostingType, UUID causingUniqueId) {
        // The detection is timestamped with the current time, so it drops out of the window
        // bufferTimeInMillis after this call.
        BoostingDetection boostingDetection = new BoostingDetection(causingUniqueId, System.currentTimeMillis());
        BoostingBuffer boostingBuffer = getBoostingBuffer(boostingType);

        if (boostingBuffer == null) throw new RuntimeException("There is no BoostingBuffer for type: '" + boostingType + "'");

        // Adding also trims the buffer, dropping this id's oldest entry once its count goes past
        // the threshold.
        boostingBuffer.bufferDetection(boostingDetection);
    }

    public BoostingBuffer getBoostingBuffer(BoostingType boostingType) {
        switch (boostingType) {
            case PLAYER_KILLS: return this.playerKillsBuffer;
            case FACTION_POINTS_BY_KILLING: return this.factionPointsByKillingBuffer;
            case FACTION_RAID_OTHERS: return this.factionRaidsBuffer;
            case FACTION_POINTS_BY_RAIDING: return this.factionPointsByRaidingBuffer;
            case PLAYER_DEATHS: return this.playerDeathsBuffer;
            // Not reached for the five current constants; the two methods above turn a null result
            // into a RuntimeException.
            default: return null;
        }
    }

    public HashMap<BoostingType, BoostingValue> getBoostingConfigMap() {
        // Returns the live map, not a copy.
        return this.boostingConfigMap;
    }

    public File getBoostingConfigFile() {
        return this.boostingConfigFile;
    }

}
