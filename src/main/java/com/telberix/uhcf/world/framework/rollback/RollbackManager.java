/*
 * Keeps the in-memory queues for three kinds of restore work: single-chunk rollbacks, faction base
 * saves and faction base rollbacks, each with a postponed list beside it. On construction it reads
 * the three JSON files under the rollback directory and hands each record to RollbackController.
 * On disable it merges the postponed entries and the entries held by the matching TimerManager
 * timers into the queues, writes them back and clears everything. Between those two points,
 * callers use the add, remove, lookup and in-queue methods, which match entries by faction id or
 * by world chunk.
 */
package com.telberix.uhcf.world.framework.rollback;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.data.configs.Config;
import com.telberix.uhcf.factions.FactionsManager;
import com.telberix.uhcf.factions.type.PlayerFaction;
import com.telberix.uhcf.timer.TimerManager;
import com.telberix.uhcf.utils.FileUtils;
import com.telberix.uhcf.utils.GsonUtils;
import com.telberix.uhcf.world.type.WorldType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import lombok.Getter;
import org.bukkit.Bukkit;
import org.bukkit.Chunk;

public class RollbackManager {
    
    /**
     * Set by the constructor, so it holds the most recently built manager and is null before any
     * is built.
     */
    @Getter private static RollbackManager instance;

    /**
     * Queued chunk rollbacks; the lookups treat two entries as the same when their world chunks
     * are equal.
     */
    @Getter private final List<RollbackChunk> rollbackChunks;
    /**
     * Held apart from rollbackChunks and only merged into it by saveCaches, so the queue lookups
     * never see these entries.
     */
    @Getter private final List<RollbackChunk> postponedRollbackChunks;
    /**
     * Entries are matched either by the id of their faction or by any one of their saved chunks.
     */
    @Getter private final List<BaseSavedChunk> baseSaveChunks;
    @Getter private final List<BaseSavedChunk> postponedBaseSaveChunks;
    @Getter private final List<BaseSavedChunk> baseRollbackChunks;
    @Getter private final List<BaseSavedChunk> postponedbaseRollbackChunks;
    @Getter private final List<UUID> rollbackLogViewers;
    @Getter private final List<UUID> baseLogViewers;

    /**
     * Each file is created if missing and holds a JSON array of RollbackRecord.
     */
    @Getter private final File rollbackFile, baseSaveFile, baseRollbackFile;

    public RollbackManager() {
        instance = this;

        this.rollbackFile = FileUtils.getOrCreateFile(Config.ROLLBACK_DIR, "rollbacks.json");
        this.baseSaveFile = FileUtils.getOrCreateFile(Config.ROLLBACK_DIR, "baseSaves.json");
        this.baseRollbackFile = FileUtils.getOrCreateFile(Config.ROLLBACK_DIR, "baseRollbacks.json");

        // The lists must exist before loadCaches runs, since it logs their sizes at the end.
        this.rollbackChunks = new ArrayList<>();
        this.postponedRollbackChunks = new ArrayList<>();
        this.baseSaveChunks = new ArrayList<>();
        this.postponedBaseSaveChunks = new ArrayList<>();
        this.baseRollbackChunks = new ArrayList<>();
        this.postponedbaseRollbackChunks = new ArrayList<>();
        this.rollbackLogViewers = new ArrayList<>();
        this.baseLogViewers = new ArrayList<>();

        this.loadCaches();
    }

    public void disable() {
        // Saving must come first because saveCaches reads these lists; clearing first would write
        // empty arrays to all three files.
        this.saveCaches();

        this.rollbackChunks.clear();
        this.postponedRollbackChunks.clear();
        this.baseSaveChunks.clear();
        this.postponedBaseSaveChunks.clear();
        this.baseRollbackChunks.clear();
        this.postponedbaseRollbackChunks.clear();
        this.rollbackLogViewers.clear();
        this.baseLogViewers.clear();
    }

    private void loadCaches() {
        String rollbackContent = FileUtils.readWholeFile(this.rollbackFile);
        // A null read skips this section, so that queue starts with nothing loaded from file.
        if(rollbackContent != null) {
            List<RollbackRecord> records = UHCF.getInstance().getGson().fromJson(rollbackContent, GsonUtils.ROLLBACK_TYPE);
            records.forEach(record -> {
                // Only chunk coordinates are stored, so the chunk is always taken from the game
                // world's main world.
                Chunk rcChunk = Bukkit.getWorld(WorldType.GAME_WORLD.getMainWorldName())
                        .getChunkAt(record.getChunkX(), record.getChunkZ());

                RollbackChunk rollbackChunk = new RollbackChunk(rcChunk);
                // The rollback type is not stored in the file; it is computed again from the chunk
                // on each load.
                rollbackChunk.setRollbackType(RollbackController.getInstance().getCalculatedRollbackType(rollbackChunk.getWorldChunk()));
                RollbackController.getInstance().prepareRollback(rollbackChunk);
            });
        }

        String baseSaveContent = FileUtils.readWholeFile(this.baseSaveFile);
        if(baseSaveContent != null) {
            List<RollbackRecord> records = UHCF.getInstance().getGson().fromJson(baseSaveContent, GsonUtils.ROLLBACK_TYPE);
            records.forEach(record -> {
                // Base records carry only a faction id; their chunk coordinates are zero in the
                // file and are not read here.
                PlayerFaction playerFaction = FactionsManager.getInstance().getPlayerFactionByUuid(record.getFactionId());
                BaseSavedChunk baseSavedChunk = new BaseSavedChunk(playerFaction);
                RollbackController.getInstance().prepareBaseSave(baseSavedChunk);
            });
        }

        String baseRollbackContent = FileUtils.readWholeFile(this.baseRollbackFile);
        if(baseRollbackContent != null) {
            List<RollbackRecord> records = UHCF.getInstance().getGson().fromJson(baseRollbackContent, GsonUtils.ROLLBACK_TYPE);
            records.forEach(record -> {
                PlayerFaction playerFaction = FactionsManager.getInstance().getPlayerFactionByUuid(record.getFactionId());
                BaseSavedChunk baseRollbackChunk = new BaseSavedChunk(playerFaction);
                // Unlike prepareBaseSave, this call takes a flag, which is true for entries
                // restored from file.
                RollbackController.getInstance().prepareBaseRollback(baseRollbackChunk, true);
            });
        }
        
        // These counts come from the lists after the controller calls, not from the number of
        // records in the files.
        UHCF.getInstance().log("- &7Loaded &b" + this.rollbackChunks.size() + " &7rollbacks.");
        UHCF.getInstance().log("- &7Loaded &b" + this.baseSaveChunks.size() + " &7base saves.");
        UHCF.getInstance().log("- &7Loaded &b" + this.baseRollbackChunks.size() + " &7base rollbacks.");
    }

    private void saveCaches() {
        // Postponed entries and the keys of the timer's map are appended to the queue before
        // writing, so on the next load they all return through prepareRollback as ordinary
        // entries. addAll does not check for duplicates, so an entry present in two sources is
        // written twice.
        this.rollbackChunks.addAll(this.postponedRollbackChunks);
        this.rollbackChunks.addAll(TimerManager.getInstance().getRollbackTimer().getRollbackChunks().keySet());

        // Each rollback is stored only by its chunk coordinates; the faction argument is null, so
        // factionId stays null.
        List<RollbackRecord> rollbackRecords = this.rollbackChunks.stream().map(rollbackChunk ->
            new RollbackRecord(rollbackChunk.getWorldChunk(), null)).collect(Collectors.toList());
        FileUtils.writeString(this.rollbackFile, UHCF.getInstance().getGson().toJson(rollbackRecords, GsonUtils.ROLLBACK_TYPE));

        this.baseSaveChunks.addAll(this.postponedBaseSaveChunks);
        this.baseSaveChunks.addAll(TimerManager.getInstance().getBaseSaveTimer().getBaseSaveChunks().keySet());

        // Base entries store only their faction; chunkX and chunkZ stay zero in the JSON.
        List<RollbackRecord> baseSaveRecords = this.baseSaveChunks.stream().map(baseSavedChunk ->
                new RollbackRecord(null, baseSavedChunk.getPlayerFaction())).collect(Collectors.toList());
        FileUtils.writeString(this.baseSaveFile, UHCF.getInstance().getGson().toJson(baseSaveRecords, GsonUtils.ROLLBACK_TYPE));

        // Same merge as for chunk rollbacks: postponed entries first, then the base rollback
        // timer's keys.
        this.baseRollbackChunks.addAll(this.postponedbaseRollbackChunks);
        this.baseRollbackChunks.addAll(TimerManager.getInstance().getBaseRollbackTimer().getBaseRollbackChunks().keySet());

        List<RollbackRecord> baseRollbackRecords = this.baseRollbackChunks.stream().map(baseRollbackChunk ->
                new RollbackRecord(null, baseRollbackChunk.getPlayerFaction())).collect(Collectors.toList());
        FileUtils.writeString(this.baseRollbackFile, UHCF.getInstance().getGson().toJson(baseRollbackRecords, GsonUtils.ROLLBACK_TYPE));

        // Counts include the merged entries; for example, 3 queued, 1 postponed and 2 held by the
        // timer log as 6 rollbacks.
        UHCF.getInstance().log("- &7Saved &b" + this.rollbackChunks.size() + " &7rollbacks.");
        UHCF.getInstance().log("- &7Saved &b" + this.baseSaveChunks.size() + " &7base saves.");
        UHCF.getInstance().log("- &7Saved &b" + this.baseRollbackChunks.size() + " &7base rollbacks.");
    }

    public void addBaseRollback(BaseSavedChunk baseSavedChunk) {
        this.baseRollbackChunks.add(baseSavedChunk);
    }

    /**
     * List.remove drops the first element that is equal under BaseSavedChunk's equals, whereas the
     * lookups below compare faction ids.
     */
    public void removeBaseRollback(BaseSavedChunk baseSavedChunk) {
        this.baseRollbackChunks.remove(baseSavedChunk);
    }

    /**
     * True when any queued base rollback belongs to the argument's faction, even if it is a
     * different object.
     */
    public boolean isBaseRollbackInQueue(BaseSavedChunk baseSavedChunk) {
        return this.baseRollbackChunks.stream().anyMatch(saveBase -> saveBase.getPlayerFaction().getId()
                .equals(baseSavedChunk.getPlayerFaction().getId()));
    }

    public boolean isBaseRollbackInQueue(PlayerFaction playerFaction) {
        return this.baseRollbackChunks.stream().anyMatch(saveBase ->
                saveBase.getPlayerFaction().getId().equals(playerFaction.getId()));
    }

    /**
     * Scans every saved chunk of every queued base rollback, so the cost grows with the number of
     * bases times their chunks.
     */
    public boolean isBaseRollbackInQueue(Chunk savedChunk) {
        return this.baseRollbackChunks.stream().anyMatch(saveBase -> saveBase.getSavedChunks().stream()
                .anyMatch(chunk -> chunk.getWorldChunk().equals(savedChunk)));
    }

    /**
     * Returns the first base rollback queued for that faction id, or null when there is none.
     */
    public BaseSavedChunk getBaseRollbackByFactionId(UUID factionId) {
        return this.baseRollbackChunks.stream().filter(cache ->
                cache.getPlayerFaction().getId().equals(factionId)).findFirst().orElse(null);
    }

    public BaseSavedChunk getBaseRollbackByChunk(Chunk saveChunk) {
        return this.baseRollbackChunks.stream().filter(cache -> cache.getSavedChunks().stream()
                    .anyMatch(chunk -> chunk.getWorldChunk().equals(saveChunk))).findFirst().orElse(null);
    }

    /**
     * Uses the same match as isBaseRollbackInQueue(BaseSavedChunk) but returns the queued
     * instance; that instance always equals itself, so it is the one to pass to
     * removeBaseRollback.
     */
    public BaseSavedChunk getBaseRollback(BaseSavedChunk baseSavedChunk) {
        return this.baseRollbackChunks.stream().filter(cache -> cache.getPlayerFaction().getId()
                .equals(baseSavedChunk.getPlayerFaction().getId())).findFirst().orElse(null);
    }

    public void addBaseSave(BaseSavedChunk baseSavedChunk) {
        this.baseSaveChunks.add(baseSavedChunk);
    }

    /**
     * Removal goes by equals, not by faction id; passing the instance returned by a lookup here
     * makes sure the entry matches.
     */
    public void removeBaseSave(BaseSavedChunk baseSavedChunk) {
        this.baseSaveChunks.remove(baseSavedChunk);
    }

    public boolean isBaseSaveInQueue(BaseSavedChunk baseSavedChunk) {
        return this.baseSaveChunks.stream().anyMatch(saveBase -> saveBase.getPlayerFaction().getId()
                .equals(baseSavedChunk.getPlayerFaction().getId()));
    }

    /**
     * True when any queued base save has a saved chunk whose world chunk equals the given one.
     */
    public boolean isBaseSaveInQueue(Chunk savedChunk) {
        return this.baseSaveChunks.stream().anyMatch(saveBase -> saveBase.getSavedChunks().stream()
                .anyMatch(chunk -> chunk.getWorldChunk().equals(savedChunk)));
    }

    public BaseSavedChunk getBaseSaveByChunk(Chunk saveChunk) {
        return this.baseSaveChunks.stream().filter(cache -> cache.getSavedChunks().stream()
                .anyMatch(chunk -> chunk.getWorldChunk().equals(saveChunk))).findFirst().orElse(null);
    }

    /**
     * Despite its name, this method matches by the argument's faction id, not by any chunk.
     */
    public BaseSavedChunk getBaseSaveByChunk(BaseSavedChunk baseSavedChunk) {
        return this.baseSaveChunks.stream().filter(cache -> cache.getPlayerFaction().getId()
                .equals(baseSavedChunk.getPlayerFaction().getId())).findFirst().orElse(null);
    }

    public BaseSavedChunk getBaseSaveByPlayerFaction(PlayerFaction playerFaction) {
        return this.baseSaveChunks.stream().filter(cache -> cache.getPlayerFaction().getId()
                .equals(playerFaction.getId())).findFirst().orElse(null);
    }

    /**
     * Uses the same filter as getBaseSaveByPlayerFaction, so both methods return the same entry.
     */
    public BaseSavedChunk getBaseSaveByFaction(PlayerFaction playerFaction) {
        return this.baseSaveChunks.stream().filter(cache -> cache.getPlayerFaction().getId()
                .equals(playerFaction.getId())).findFirst().orElse(null);
    }

    public BaseSavedChunk getBaseSaveByFactionId(UUID factionId) {
        return this.baseSaveChunks.stream().filter(cache -> cache.getPlayerFaction().getId()
                .equals(factionId)).findFirst().orElse(null);
    }

    /**
     * Does not check for an existing entry with the same chunk; adding it twice leaves two
     * entries, and the lookups return the first one.
     */
    public void addRollbackChunkToQueue(RollbackChunk rChunk) {
        this.rollbackChunks.add(rChunk);
    }

    public void removeRollbackChunkFromQueue(RollbackChunk rChunk) {
        this.rollbackChunks.remove(rChunk);
    }

    /**
     * Compares world chunks, so a separate RollbackChunk wrapping the same chunk counts as queued.
     */
    public boolean isQueuedRollback(RollbackChunk rChunk) {
        return this.rollbackChunks.stream().anyMatch(rollbackChunk -> rollbackChunk.getWorldChunk().equals(rChunk.getWorldChunk()));
    }

    public boolean isQueuedRollbackByChunk(Chunk chunk) {
        return this.rollbackChunks.stream().anyMatch(rollbackChunk -> rollbackChunk.getWorldChunk().equals(chunk));
    }

    public RollbackChunk getRollbackChunk(RollbackChunk rChunk) {
        return this.rollbackChunks.stream().filter(rollbackChunk ->
                rollbackChunk.getWorldChunk().equals(rChunk.getWorldChunk())).findFirst().orElse(null);
    }

    public RollbackChunk getRollbackChunkByChunk(Chunk chunk) {
        return this.rollbackChunks.stream().filter(rollbackChunk ->
                rollbackChunk.getWorldChunk().equals(chunk)).findFirst().orElse(null);
    }

    /**
     * The entry stays only in the postponed list until saveCaches merges it into rollbackChunks.
     */
    public void postponeRollback(RollbackChunk rChunk) {
        this.postponedRollbackChunks.add(rChunk);
    }

    public void unPostponeRollback(RollbackChunk rChunk) {
        this.postponedRollbackChunks.remove(rChunk);
    }

    /**
     * Matches by world chunk, like isQueuedRollback, but searches only the postponed list.
     */
    public boolean isPostPonedRollbackByRC(RollbackChunk rChunk) {
        return this.postponedRollbackChunks.stream().anyMatch(rollbackChunk ->
                rollbackChunk.getWorldChunk().equals(rChunk.getWorldChunk()));
    }

    public boolean isPostPonedRollbackByChunk(Chunk chunk) {
        return this.postponedRollbackChunks.stream().anyMatch(rollbackChunk ->
                rollbackChunk.getWorldChunk().equals(chunk));
    }

    /**
     * Returns the postponed instance for the same world chunk, or null; that instance is the one
     * to pass to unPostponeRollback.
     */
    public RollbackChunk getPostponedChunkByRollbackChunk(RollbackChunk rChunk) {
        return this.postponedRollbackChunks.stream().filter(rollbackChunk ->
                rollbackChunk.getWorldChunk().equals(rChunk.getWorldChunk())).findFirst().orElse(null);
    }

    public RollbackChunk getPostponedChunkByChunk(Chunk chunk) {
        return this.postponedRollbackChunks.stream().filter(rollbackChunk ->
                rollbackChunk.getWorldChunk().equals(chunk)).findFirst().orElse(null);
    }

}
