/*
 * Schedules a rollback for each RollbackChunk on the shared executor and keeps the pending future
 * per chunk so it can be looked up, timed and cancelled. activate skips chunks that already have
 * an entry. cancel, cancelByChunk and disable cancel futures with interruption and drop their
 * entries. Lookups by Bukkit Chunk scan every entry, comparing its world chunk.
 */
package com.telberix.uhcf.timer.custom;

import com.telberix.uhcf.timer.type.SystemTimer;
import com.telberix.uhcf.utils.StringUtils;
import com.telberix.uhcf.world.framework.rollback.RollbackChunk;
import com.telberix.uhcf.world.framework.rollback.RollbackController;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.bukkit.Chunk;

public class RollbackTimer extends SystemTimer {

    /**
     * Created in loadTimer, and only when persistable; every other method assumes the map exists.
     */
    private Map<RollbackChunk, ScheduledFuture<?>> rollbackChunks;

    public RollbackTimer(ScheduledExecutorService executor) {
        super(executor, "RollbackTimer", 0, true);

        setFormat(StringUtils.FormatType.MILLIS_TO_SECONDS);
    }

    @Override
    protected void loadTimer() {
        if(!persistable) return;
        rollbackChunks = new HashMap<>();

    }

    @Override
    public void disable() {
        rollbackChunks.values().forEach(future -> future.cancel(true));
        rollbackChunks.clear();
    }

    public void activate(RollbackChunk rollbackChunk, int delay) {
        if(isActive(rollbackChunk)) return;
        // The delay is in seconds. On expiry the executor calls RollbackController.startRollback
        // for this chunk.
        rollbackChunks.put(rollbackChunk, scheduledExpiry(rollbackChunk, delay));
    }

    public void cancel(RollbackChunk rollbackChunk) {
        if(!isActive(rollbackChunk)) return;
        rollbackChunks.remove(rollbackChunk).cancel(true);
    }

    public void cancelByChunk(Chunk chunk) {
        // When no entry matches, rChunk is null. containsKey(null) is then false for a map holding
        // no null key, so the method returns.
        RollbackChunk rChunk = getChunk(chunk);
        if(!isActive(rChunk)) return;
        rollbackChunks.remove(rChunk).cancel(true);
    }

    public boolean isActive(RollbackChunk rollbackChunk) {
        return rollbackChunks.containsKey(rollbackChunk);
    }
    public boolean isActive(Chunk chunk) {
        return rollbackChunks.keySet().stream().anyMatch(rollbackChunk -> rollbackChunk.getWorldChunk().equals(chunk));
    }

    public long getCooldown(RollbackChunk rollbackChunk) {
        ScheduledFuture<?> future = rollbackChunks.get(rollbackChunk);
        // Returns whole seconds left, truncated by the TimeUnit conversion, so 12.7 s gives 12.
        // Returns 0 when the chunk has no entry.
        return future != null ? future.getDelay(TimeUnit.SECONDS) : 0;
    }

    public String getTimeLeft(RollbackChunk rollbackChunk) {
        // Seconds are turned back into milliseconds for formatTime, so sub-second precision is
        // already gone by this point.
        return StringUtils.formatTime(TimeUnit.SECONDS.toMillis(getCooldown(rollbackChunk)), format);
    }

    public RollbackChunk getChunk(Chunk chunk) {
        return rollbackChunks.keySet().stream().filter(rollbackChunk -> rollbackChunk.getWorldChunk().equals(chunk)).findFirst().orElse(null);
    }

    private ScheduledFuture<?> scheduledExpiry(RollbackChunk rChunk, int delay) {
        return executor.schedule(() -> RollbackController.getInstance().startRollback(rChunk), delay, TimeUnit.SECONDS);
    }

    public Map<RollbackChunk, ScheduledFuture<?>> getRollbackChunks() {
        // Returns the live map itself, so changes made through it affect the timer.
        return rollbackChunks;
    }
}
