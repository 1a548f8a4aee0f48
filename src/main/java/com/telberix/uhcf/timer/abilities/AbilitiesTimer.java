/*
 * Schedules one expiry task per player and ability on the shared ScheduledExecutorService. The
 * Guava table maps a UUID and an ability to its pending future, and an entry existing means the
 * ability is active. When it fires, the expiry task removes its own entry under this object's lock
 * and then messages the player. cancel and disable remove entries and cancel their futures.
 * getActiveAbilities turns a player's row into scoreboard lines showing the remaining delay.
 */
package com.telberix.uhcf.timer.abilities;

import com.google.common.collect.HashBasedTable;
import com.google.common.collect.Table;
import com.telberix.uhcf.abilities.AbilityType;
import com.telberix.uhcf.timer.type.PlayerTimer;
import com.telberix.uhcf.utils.Color;
import com.telberix.uhcf.utils.StringUtils;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * Ability cooldowns (and effects such as being paralyzed), one pending expiry per player UUID and
 * ability.
 */
public class AbilitiesTimer extends PlayerTimer {

    /**
     * HashBasedTable is not thread-safe, so every access holds this object's monitor, including
     * the access inside the expiry task.
     */
    private final Table<UUID, AbilityType, ScheduledFuture<?>> abilities = HashBasedTable.create();

    public AbilitiesTimer(ScheduledExecutorService executor) {
        super(executor, "AbilitiesTimer", 0);
        setFormat(StringUtils.FormatType.MILLIS_TO_SECONDS);
    }

    @Override
    public synchronized void disable() {
        abilities.values().forEach(future -> future.cancel(true));
        abilities.clear();
    }

    /**
     * A running cooldown is kept as is. The message goes to the player when it ends, if online.
     */
    public synchronized void activate(Player player, AbilityType abilityType, int delay, String expiryMessage) {
        UUID uuid = player.getUniqueId();
        // A zero or negative delay schedules nothing. A second activate while one runs neither
        // restarts nor extends it, so a 30-second cooldown activated again 10 seconds in still
        // ends 20 seconds later.
        if (delay <= 0 || abilities.contains(uuid, abilityType)) return;

        abilities.put(uuid, abilityType, executor.schedule(() -> {
            try {
                synchronized (this) {
                    // The lock is taken here on its own because the task runs later on an executor
                    // thread, after activate has returned.
                    abilities.remove(uuid, abilityType);
                }

                Player online = Bukkit.getPlayer(uuid);
                // Bukkit.getPlayer gives null for an offline player, so that player's message is
                // dropped.
                if (online != null && expiryMessage != null) online.sendMessage(expiryMessage);
            } catch (Throwable t) {
                // Catching here prints the failure; otherwise it would sit unread inside the
                // future.
                t.printStackTrace();
            }
        }, delay, TimeUnit.SECONDS));
    }

    public synchronized void cancel(Player player, AbilityType abilityType) {
        // remove returns null when nothing is running, so cancel does nothing in that case.
        ScheduledFuture<?> future = abilities.remove(player.getUniqueId(), abilityType);
        if (future != null) future.cancel(true);
    }

    public synchronized boolean isActive(Player player, AbilityType abilityType) {
        return abilities.contains(player.getUniqueId(), abilityType);
    }

    /**
     * Scoreboard lines of the player's running abilities (placeholder to time left), or null when
     * none runs.
     */
    public synchronized Map<String, String> getActiveAbilities(Player player) {
        // row gives a view of the player's entries, so it is read while the lock is held.
        Map<AbilityType, ScheduledFuture<?>> running = abilities.row(player.getUniqueId());
        if (running.isEmpty()) return null;

        Map<String, String> lines = new LinkedHashMap<>();
        // getDelay returns the time left, here in milliseconds. It is formatted per
        // MILLIS_TO_SECONDS, and "s" is appended.
        running.forEach((abilityType, future) -> lines.put(getPlaceholder(abilityType),
                StringUtils.formatTime(future.getDelay(TimeUnit.MILLISECONDS), format) + "s"));
        return lines;
    }

    /**
     * "PEARL_CATCHER" gives " &dPearl Catcher&7: &f", translated.
     */
    private String getPlaceholder(AbilityType abilityType) {
        StringBuilder name = new StringBuilder();
        // Each part split on an underscore is capitalised and joined with spaces; a one-word name
        // such as PEARL gives " &dPearl&7: &f".
        for (String word : abilityType.name().toLowerCase().split("_")) {
            if (name.length() > 0) name.append(' ');
            name.append(StringUtils.capitalize(word));
        }
        return Color.translate(" &d" + name + "&7: &f");
    }
}
