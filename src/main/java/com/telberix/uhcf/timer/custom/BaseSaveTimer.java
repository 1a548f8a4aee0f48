/*
 * Schedules, for each saved base, a delayed call that asks RollbackController to save that base,
 * keeping the pending futures in a map keyed by BaseSavedChunk. activate adds a countdown, cancel
 * and cancelByChunk remove one, and the lookups find a tracked base by a covered chunk or by its
 * faction id. disable cancels all of them. The map is created by loadTimer only when persistable
 * is set.
 */
package com.telberix.uhcf.timer.custom;

import com.telberix.uhcf.timer.type.SystemTimer;
import com.telberix.uhcf.utils.StringUtils;
import com.telberix.uhcf.world.framework.rollback.BaseSavedChunk;
import com.telberix.uhcf.world.framework.rollback.RollbackController;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.bukkit.Chunk;

//This system timer acts as a coordinator for various base save systems and their associated cooldowns.
public class BaseSaveTimer extends SystemTimer {

    private Map<BaseSavedChunk, ScheduledFuture<?>> baseSaveChunks;

    public BaseSaveTimer(ScheduledExecutorService executor) {
        super(executor, "BaseSaveTimer", 0, true);
        setFormat(StringUtils.FormatType.MILLIS_TO_SECONDS);
    }

    @Override
    protected void loadTimer() {
        if (!persistable) return;

        baseSaveChunks = new HashMap<>();
    }

    @Override
    public void disable() {
        baseSaveChunks.values().forEach(future -> future.cancel(true));
        baseSaveChunks.clear();
    }

    public void activate(BaseSavedChunk baseSavedChunk, int delay) {
        // A second activate for a base that is already pending is ignored and does not reset its
        // delay.
        if (isActive(baseSavedChunk)) return;

        baseSaveChunks.put(baseSavedChunk, scheduledExpiry(baseSavedChunk, delay));
    }

    public void cancel(BaseSavedChunk baseSavedChunk) {
        if (!isActive(baseSavedChunk)) return;

        baseSaveChunks.remove(baseSavedChunk).cancel(true);
    }

    public void cancelByChunk(Chunk chunk) {
        BaseSavedChunk baseSavedChunk = getChunk(chunk);

        // A chunk that no tracked base covers yields null from getChunk, and this check then stops
        // the call.
        if (!isActive(baseSavedChunk)) return;

        baseSaveChunks.remove(baseSavedChunk).cancel(true);
    }

    public boolean isActive(BaseSavedChunk baseSavedChunk) {
        return baseSaveChunks.containsKey(baseSavedChunk);
    }

    public boolean isActive(Chunk chunk) {
        // Walks all saved chunks of all tracked bases and compares each world chunk with the given
        // one.
        return baseSaveChunks.keySet().stream().anyMatch(baseSavedChunk -> baseSavedChunk.getSavedChunks().stream().anyMatch(save -> save.getWorldChunk().equals(chunk)));
    }

    public long getCooldown(BaseSavedChunk baseSavedChunk) {
        ScheduledFuture<?> future = baseSaveChunks.get(baseSavedChunk);
        // Returns whole seconds, truncated by getDelay, or 0 for an untracked base.
        return future != null ? future.getDelay(TimeUnit.SECONDS) : 0;
    }

    public String getTimeLeft(BaseSavedChunk baseSavedChunk) {
        // Seconds are multiplied back to milliseconds, so 45 seconds left is passed to formatTime
        // as 45000.
        return StringUtils.formatTime(TimeUnit.SECONDS.toMillis(getCooldown(baseSavedChunk)), format);
    }

    public BaseSavedChunk getChunk(Chunk chunk) {
        // The first match in HashMap order wins when bases overlap on a chunk; the result is null
        // when nothing matches.
        return baseSaveChunks.keySet().stream()
                .filter(baseSavedChunk -> baseSavedChunk.getSavedChunks().stream()
                        .anyMatch(save -> save.getWorldChunk().equals(chunk)))
                .findFirst()
                .orElse(null);
    }

    public BaseSavedChunk getByFactionId(UUID factionId) {
        return baseSaveChunks.keySet().stream()
                .filter(baseSavedChunk -> baseSavedChunk.getPlayerFaction().getId().equals(factionId))
                .findFirst()
                .orElse(null);
    }

    private ScheduledFuture<?> scheduledExpiry(BaseSavedChunk baseSavedChunk, int delay) {
        // Runs on an executor thread after delay seconds and hands the base to RollbackController
        // to be saved.
        return executor.schedule(() -> {
            RollbackController.getInstance().startBaseSave(baseSavedChunk);
        }, delay, TimeUnit.SECONDS);
    }

    public Map<BaseSavedChunk, ScheduledFuture<?>> getBaseSaveChunks() {
        // The live map is returned, not a copy.
        return baseSaveChunks;
    }
}
