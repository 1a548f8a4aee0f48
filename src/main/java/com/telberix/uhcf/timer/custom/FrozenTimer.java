/*
 * Tracks frozen players, each with a future that drops them from the map after the inherited
 * delay. activate and cancel take a UUID, while getCooldown and getTimeLeft take a Player.
 * loadTimer creates the map only when persistable is set, and every other method relies on it.
 */
package com.telberix.uhcf.timer.custom;

import com.telberix.uhcf.timer.type.ScoreboardTimer;
import com.telberix.uhcf.timer.type.SystemTimer;
import com.telberix.uhcf.utils.Color;
import com.telberix.uhcf.utils.StringUtils;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.bukkit.entity.Player;

public class FrozenTimer extends SystemTimer implements ScoreboardTimer {

    private Map<UUID, ScheduledFuture<?>> players;

    public FrozenTimer(ScheduledExecutorService executor) {
        // The 180 here, which scheduledExpiry uses too, and the "3 min" text must be changed
        // together.
        super(executor, "FrozenTimer", 180, true);
        setExpiryMessage(Color.translate("&b&lFreeze &8\u00bb &bIf you did not join the discord in 3 min, you will be banned now."));
        setFormat(StringUtils.FormatType.MILLIS_TO_SECONDS);
    }

    @Override
    protected void loadTimer() {
        if (!persistable) return;

        // A concurrent map, because the expiry task removes entries on an executor thread.
        players = new ConcurrentHashMap<>();
    }

    @Override
    public void disable() {
        players.values().forEach(future -> future.cancel(true));
        players.clear();
    }

    public void activate(UUID uuid) {
        // Freezing an already frozen player keeps the original countdown.
        if (isActive(uuid)) return;

        players.put(uuid, scheduledExpiry(uuid));
    }

    public void cancel(UUID uuid) {
        if (!isActive(uuid)) return;

        // The expiry task may remove the entry on its executor thread after the isActive check, so
        // the removed future can be null.
        ScheduledFuture<?> future = players.remove(uuid);
        if (future != null) future.cancel(true);
    }

    public boolean isActive(UUID uuid) {
        return players.containsKey(uuid);
    }

    public long getCooldown(Player player) {
        ScheduledFuture<?> future = players.get(player.getUniqueId());
        // Returns whole seconds left, truncated, or 0 when the player is not tracked.
        return future != null ? future.getDelay(TimeUnit.SECONDS) : 0;
    }

    public String getTimeLeft(Player player) {
        return StringUtils.formatTime(TimeUnit.SECONDS.toMillis(getCooldown(player)), format);
    }

    private ScheduledFuture<?> scheduledExpiry(UUID uuid) {
        // Uses the inherited delay field, so every freeze lasts the same time and cannot be set
        // per player.
        return executor.schedule(() -> {
            // The catch prints any failure, which would otherwise stay unseen inside the future.
            try {
                players.remove(uuid);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }, delay, TimeUnit.SECONDS);
    }
}
