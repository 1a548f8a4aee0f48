/*
 * Manages strength-buff cooldowns per player UUID and buff name, each represented by a pending
 * future in a Guava table. activate schedules expiry on the executor after the delay in seconds.
 * When the task runs, it drops its entry and sends the optional message if the player is online.
 * cancel and disable end entries ahead of time, and the query methods read the table under the
 * table's own lock.
 */
package com.telberix.uhcf.timer.bard;

import com.google.common.collect.HashBasedTable;
import com.google.common.collect.Table;
import com.telberix.uhcf.timer.type.PlayerTimer;
import com.telberix.uhcf.utils.StringUtils;

import java.util.UUID;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class BardStrengthICooldownTimer extends PlayerTimer {

    /**
     * The table also serves as the lock, and an entry exists only between activation and expiry,
     * cancel or disable.
     */
    private final Table<UUID, String, ScheduledFuture<?>> strengthCooldown = HashBasedTable.create();

    public BardStrengthICooldownTimer(ScheduledExecutorService executor) {
        super(executor, "BardStrengthICooldownTimer", 0);
        setFormat(StringUtils.FormatType.MILLIS_TO_SECONDS);
    }

    @Override
    public void disable() {
        synchronized (strengthCooldown) {
            // Futures are cancelled before the clear so pending tasks do not run later.
            strengthCooldown.values().forEach(future -> future.cancel(true));
            strengthCooldown.clear();
        }
    }

    public void activate(Player player, String buff, int delay, String expirationMessage) {
        activate(player.getUniqueId(), buff, delay, expirationMessage);
    }

    private void activate(UUID identifier, String buff, int delay, String expirationMessage) {
        // A non-positive delay creates no entry.
        if (delay <= 0) return;
        synchronized (strengthCooldown) {
            // An already active pair is left unchanged: a 25-second activation with 9 seconds left
            // keeps the 9.
            if (isActive(identifier, buff)) {
                return;
            }

            // The expiry task waits on this lock before removing, so it cannot remove before this
            // put.
            strengthCooldown.put(identifier, buff, scheduleExpiry(identifier, buff, delay, expirationMessage));
        }
    }

    public void cancel(Player player, String buff) {
        cancel(player.getUniqueId(), buff);
    }

    private void cancel(UUID identifier, String buff) {
        synchronized (strengthCooldown) {
            if (!isActive(identifier, buff)) return;

            ScheduledFuture<?> future = strengthCooldown.remove(identifier, buff);
            // The isActive check above makes the removed future non-null, and true also interrupts
            // a running task.
            future.cancel(true);
        }
    }

    public boolean isActive(Player player, String buff) {
        return isActive(player.getUniqueId(), buff);
    }

    private boolean isActive(UUID identifier, String buff) {
        synchronized (strengthCooldown) {
            return strengthCooldown.contains(identifier, buff);
        }
    }

    public long getCooldown(Player player, String buff) {
        return getCooldown(player.getUniqueId(), buff);
    }

    private long getCooldown(UUID identifier, String buff) {
        // Milliseconds left; zero once the pair is no longer active.
        synchronized (strengthCooldown) {
            ScheduledFuture<?> future = strengthCooldown.get(identifier, buff);
            // Example: a 60-second cooldown checked after 40 seconds returns about 20000. It can
            // briefly be at or below zero after the due time, before the task removes the entry.
            return future == null ? 0L : future.getDelay(TimeUnit.MILLISECONDS);
        }
    }

    public String getTimeLeft(Player player, String buff) {
        return StringUtils.formatTime(getCooldown(player, buff), format);
    }

    /**
     * The delay is in seconds, unlike the millisecond values that getCooldown returns.
     */
    private ScheduledFuture<?> scheduleExpiry(UUID identifier, String buff, int delay, String expirationMessage) {
        ScheduledFuture<?> future = executor.schedule(() -> {
            try {
                synchronized (strengthCooldown) {
                    // This has no effect if cancel or disable already removed the pair.
                    strengthCooldown.remove(identifier, buff);
                }

                if (expirationMessage == null) return;

                Player player = Bukkit.getPlayer(identifier);
                // Offline players are skipped.
                if (player == null) return;

                player.sendMessage(expirationMessage);
            } catch (Throwable t) {
                // Printing the throwable keeps failures from being captured unseen by the future.
                t.printStackTrace();
            }
        }, delay, TimeUnit.SECONDS);

        return future;
    }
}
