/*
 * Keeps named per-player cooldowns as scheduled futures in a table keyed by UUID and name.
 * activate schedules a task that removes its own entry, while isActive and the time-left readers
 * query the same table. loadTimer rebuilds the table from the timers file through the private
 * activate, saveTimer writes each future's remaining delay back, and disable saves before
 * cancelling. Every table access holds this object's lock, because the expiry tasks run on the
 * executor thread and HashBasedTable is not synchronized.
 */
package com.telberix.uhcf.timer.cooldown;

import com.google.common.collect.HashBasedTable;
import com.google.common.collect.Table;
import com.telberix.uhcf.timer.TimerManager;
import com.telberix.uhcf.timer.type.PlayerTimer;
import com.telberix.uhcf.utils.StringUtils;

import java.util.UUID;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.bukkit.Bukkit;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;

/**
 * Named cooldowns ("FEED_COMMAND", "DAILY_COMMAND", ...), one pending expiry per player UUID and
 * name. They are kept over restarts in timers.yml (section CooldownTimer.uuid.name, milliseconds
 * left); a restored cooldown ends without its message.
 */
public class CooldownTimer extends PlayerTimer {

    /**
     * Has no initializer on purpose: an initializer runs after the super constructor returns, so
     * it would replace the table that loadTimer has just filled.
     */
    private Table<UUID, String, ScheduledFuture<?>> cooldowns;

    public CooldownTimer(ScheduledExecutorService executor) {
        super(executor, "CooldownTimer", 0, true);
        setFormat(StringUtils.FormatType.MILLIS_TO_SECONDS);
    }

    @Override
    protected void loadTimer() {
        // Created here because this runs from the super constructor, before field initialisers.
        cooldowns = HashBasedTable.create();

        // name is "CooldownTimer", from the constructor; a null section means nothing was saved.
        ConfigurationSection section = TimerManager.getInstance().getTimersFile().getSection(name);
        if (section == null) return;

        section.getKeys(false).forEach(uuid -> {
            ConfigurationSection playerSection = section.getConfigurationSection(uuid);
            if (playerSection == null) return;

            // Stored milliseconds become whole seconds by integer division: 4500 becomes 4, and
            // anything under 1000 becomes 0, which activate ignores. A key that is not a valid
            // UUID makes UUID.fromString throw and stops the load.
            playerSection.getKeys(false).forEach(key -> activate(UUID.fromString(uuid), key, (int) (playerSection.getLong(key) / 1000), null));
        });
    }

    @Override
    public synchronized void saveTimer() {
        // The section is wiped first so that cooldowns which ended since the last save do not stay
        // in the file.
        TimerManager.getInstance().getTimersFile().set(name, null);
        ConfigurationSection section = TimerManager.getInstance().getTimersFile().getSection(name);

        // The path nests the name under the UUID, which is the layout loadTimer reads; the value
        // is the milliseconds still left on the future.
        cooldowns.cellSet().forEach(cell -> section.set(cell.getRowKey() + "." + cell.getColumnKey(), cell.getValue().getDelay(TimeUnit.MILLISECONDS)));
    }

    @Override
    public synchronized void disable() {
        // Has to run before clear(), or there would be nothing left to write.
        saveTimer();

        // Cancelling the pending tasks stops them from later removing entries or messaging players
        // after disable.
        cooldowns.values().forEach(future -> future.cancel(true));
        cooldowns.clear();
    }

    public void activate(Player player, String key, int delay, String expiryMessage) {
        // delay is in seconds; a null expiryMessage ends the cooldown silently.
        activate(player.getUniqueId(), key, delay, expiryMessage);
    }

    /**
     * A running cooldown is kept as is. The message goes to the player when it ends, if online.
     */
    private synchronized void activate(UUID uuid, String key, int delay, String expiryMessage) {
        // A zero or negative delay does nothing, and so does a key that is already running:
        // activating with 30 while 12 seconds remain leaves 12.
        if (delay <= 0 || cooldowns.contains(uuid, key)) return;

        // The task is put while the lock is still held, so even a task that fires at once waits on
        // the lock and then finds its entry to remove.
        cooldowns.put(uuid, key, executor.schedule(() -> {
            try {
                synchronized (this) {
                    cooldowns.remove(uuid, key);
                }

                // Runs on the executor thread; Bukkit.getPlayer returns null for an offline
                // player, who then gets no message.
                Player player = Bukkit.getPlayer(uuid);
                if (player != null && expiryMessage != null) player.sendMessage(expiryMessage);
            } catch (Throwable t) {
                // Printed here because a scheduled task's exception is otherwise kept silently in
                // its future.
                t.printStackTrace();
            }
        }, delay, TimeUnit.SECONDS));
    }

    public synchronized boolean isActive(Player player, String key) {
        return cooldowns.contains(player.getUniqueId(), key);
    }

    private synchronized long getCooldown(Player player, String key) {
        ScheduledFuture<?> future = cooldowns.get(player.getUniqueId(), key);
        // 0 when the key is not running.
        return future != null ? future.getDelay(TimeUnit.MILLISECONDS) : 0;
    }

    public String getTimeLeft(Player player, String key) {
        // format is MILLIS_TO_SECONDS, set in the constructor.
        return StringUtils.formatTime(getCooldown(player, key), format);
    }

    /**
     * Time left in days, hours, minutes and seconds, as far as they are needed.
     */
    public String getDynamicTimeLeft(Player player, String key) {
        return StringUtils.formatMillis(getCooldown(player, key));
    }
}
