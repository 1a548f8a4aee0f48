/*
 * Tracks per-player, per-item cooldowns as tasks on the shared executor, one table cell per player
 * UUID and item name. activate schedules an expiry task and stores its future, and the task later
 * deletes the cell and messages the player. cancel deletes the cell early, while isActive and
 * getCooldown read it. Every table access locks this instance, including the removal inside the
 * expiry task, so all threads see the same cells.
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

public class BardStrengthIICooldownTimer extends PlayerTimer {

    /**
     * Row is the player UUID and column the item name. A present cell means that item's cooldown
     * is still running, and its future's delay is the time left.
     */
    private final Table<UUID, String, ScheduledFuture<?>> strength2Cooldown = HashBasedTable.create();

    public BardStrengthIICooldownTimer(final ScheduledExecutorService executor) {
        super(executor, "BardStrengthIICooldownTimer", 0);

        this.setFormat(StringUtils.FormatType.MILLIS_TO_SECONDS);
    }

    @Override
    public synchronized void disable() {
        // Cancelling with interruption keeps pending expiries from firing after disable, so no
        // cell is removed and no message is sent later.
        this.strength2Cooldown.values().forEach(future -> future.cancel(true));
        this.strength2Cooldown.clear();
    }

    public void activate(final Player player, String itemName, int baseCooldown, final String baseExpiryMessage) {
        this.activate(player.getUniqueId(), itemName, baseCooldown, baseExpiryMessage);
    }

    private synchronized void activate(final UUID uuid, String itemName, int baseCooldown, final String baseExpiryMessage) {
        if (baseCooldown <= 0) return;
        // A running cooldown is never extended or restarted here; call cancel first to restart it.
        if (this.isActive(uuid, itemName)) return;

        // Scheduling happens while the lock is held, so even a very short delay cannot let the
        // task's removal run before this put stores the future.
        this.strength2Cooldown.put(uuid, itemName, this.scheduleExpiry(uuid, itemName, baseCooldown, baseExpiryMessage));
    }

    public void cancel(final Player player, String itemName) {
        this.cancel(player.getUniqueId(), itemName);
    }

    private synchronized void cancel(final UUID uuid, String itemName) {
        if (!this.isActive(uuid, itemName)) return;

        final ScheduledFuture<?> future = this.strength2Cooldown.remove(uuid, itemName);
        // remove cannot return null here, because isActive and remove run under the same lock the
        // expiry task takes.
        future.cancel(true);
    }

    public boolean isActive(final Player player, String itemName) {
        return this.isActive(player.getUniqueId(), itemName);
    }

    private synchronized boolean isActive(final UUID uuid, String itemName) {
        return this.strength2Cooldown.contains(uuid, itemName);
    }

    public long getCooldown(final Player player, String itemName) {
        return getCooldown(player.getUniqueId(), itemName);
    }

    /**
     * Zero once the cell is gone, as the expiry may remove it between isActive and this call.
     */
    private synchronized long getCooldown(final UUID uuid, String itemName) {
        final ScheduledFuture<?> future = this.strength2Cooldown.get(uuid, itemName);
        return future == null ? 0L : future.getDelay(TimeUnit.MILLISECONDS);
    }

    public String getTimeLeft(final Player player, String itemName) {
        return StringUtils.formatTime(this.getCooldown(player, itemName), format);
    }

    private ScheduledFuture<?> scheduleExpiry(final UUID uuid, final String itemName, final int baseExpiryCooldown, final String baseExpiryMessage) {
        return this.executor.schedule(() -> {
            try {
                synchronized (this) {
                    this.strength2Cooldown.remove(uuid, itemName);
                }

                // A null message makes the expiry silent; the cell has already been removed above.
                if (baseExpiryMessage == null) return;

                Player player = Bukkit.getPlayer(uuid);

                if (player != null) {
                    player.sendMessage(baseExpiryMessage);
                }
            } catch (final Throwable throwable) {
                throwable.printStackTrace();
            }
        }, baseExpiryCooldown, TimeUnit.SECONDS);
    }

}
