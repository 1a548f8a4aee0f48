/*
 * Keeps its own table of futures keyed by player UUID and class name, so one player can warm up
 * several classes at once. activate schedules an expiry that removes the entry and runs the
 * callback, and cancel removes the entry and interrupts its future. Every table access holds this
 * object's lock, because the expiry runs on the executor thread.
 */
package com.telberix.uhcf.timer.scoreboard;

import com.google.common.collect.HashBasedTable;
import com.google.common.collect.Table;
import com.telberix.uhcf.timer.type.PlayerTimer;
import com.telberix.uhcf.utils.Color;
import com.telberix.uhcf.utils.StringUtils;

import java.util.UUID;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.bukkit.entity.Player;

/**
 * Class warmups, one pending expiry per player UUID and class name.
 */
public class PvpClassWarmupTimer extends PlayerTimer {

    /**
     * Created by an initializer, since this class does not fill it in loadTimer. HashBasedTable is
     * unsynchronized, which is why the methods below lock.
     */
    private final Table<UUID, String, ScheduledFuture<?>> warmups = HashBasedTable.create();

    public PvpClassWarmupTimer(ScheduledExecutorService executor) {
        super(executor, "PvpClassWarmupTimer", 0);
        setFormat(StringUtils.FormatType.MILLIS_TO_SECONDS);
    }

    @Override
    public void disable() {
        // Cancels pending warmups so their callbacks do not fire after disable; nothing is saved.
        warmups.values().forEach(future -> future.cancel(true));
        warmups.clear();
    }

    /**
     * A running warmup is kept as is. The callback runs on the timer thread when it ends.
     */
    public synchronized void activate(Player player, String className, int delay, Runnable onExpire) {
        UUID uuid = player.getUniqueId();
        // A zero or negative delay does nothing, and a class that is already warming up keeps its
        // remaining time.
        if (delay <= 0 || warmups.contains(uuid, className)) return;

        // The put happens under the lock, so a task that fires at once waits for the lock and then
        // finds its entry.
        warmups.put(uuid, className, executor.schedule(() -> {
            try {
                synchronized (this) {
                    warmups.remove(uuid, className);
                }
                // Runs after the lock is released, so isActive already returns false inside the
                // callback and other threads are not held up by it.
                if (onExpire != null) onExpire.run();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }, delay, TimeUnit.SECONDS));
    }

    public synchronized void cancel(Player player, String className) {
        // remove returns the future, or null when no warmup is running, in which case nothing is
        // cancelled.
        ScheduledFuture<?> future = warmups.remove(player.getUniqueId(), className);
        if (future != null) future.cancel(true);
    }

    public synchronized boolean isActive(Player player, String className) {
        return warmups.contains(player.getUniqueId(), className);
    }

    public String getPlaceholder() {
        return Color.translate(" &bClass Warmup&7: &f");
    }

    public synchronized String getScoreboardEntry(Player player, String className) {
        ScheduledFuture<?> future = warmups.get(player.getUniqueId(), className);
        // The seconds format plus "s" gives, for example, "4s" for 4 seconds left.
        return StringUtils.formatTime(future != null ? future.getDelay(TimeUnit.MILLISECONDS) : 0, format) + "s";
    }
}
