/*
 * Per-player cooldown for bounties, kept in its own concurrent map from player UUID to the future
 * that clears it. activate, cancel, isActive and getCooldown are overridden to use this map
 * instead of the parent's state. The expiry task only removes the entry, so the cooldown ends
 * silently.
 */
package com.telberix.uhcf.timer.custom;

import com.telberix.uhcf.timer.type.PlayerTimer;
import com.telberix.uhcf.utils.StringUtils;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.bukkit.entity.Player;

public class BountyTimer extends PlayerTimer {

    private Map<UUID, ScheduledFuture<?>> bountyCommandCooldown;

    public BountyTimer(ScheduledExecutorService executor) {
        super(executor, "BountyTimer", 0, true);
        setFormat(StringUtils.FormatType.MILLIS_TO_SECONDS);
    }

    @Override
    protected void loadTimer() {
        if (!persistable) return;

        // A concurrent map, because the expiry task removes entries on an executor thread while
        // other threads read and write it.
        bountyCommandCooldown = new ConcurrentHashMap<>();
    }

    @Override
    public void disable() {
        bountyCommandCooldown.values().forEach(future -> future.cancel(true));
        bountyCommandCooldown.clear();
    }

    @Override
    public void activate(Player player, int delay) {
        // A running cooldown is neither restarted nor extended by a second activate.
        if (isActive(player.getUniqueId())) return;

        bountyCommandCooldown.put(player.getUniqueId(), scheduledExpiry(player, delay));
    }

    @Override
    public void cancel(Player player) {
        if (!isActive(player.getUniqueId())) return;

        // The future is cancelled with interruption so that its removal task does not run later.
        bountyCommandCooldown.remove(player.getUniqueId()).cancel(true);
    }

    @Override
    public boolean isActive(UUID playerUuid) {
        return bountyCommandCooldown.containsKey(playerUuid);
    }

    @Override
    public long getCooldown(Player player) {
        ScheduledFuture<?> future = bountyCommandCooldown.get(player.getUniqueId());
        // Whole seconds, truncated; the result is 0 once the entry has been removed.
        return future != null ? future.getDelay(TimeUnit.SECONDS) : 0;
    }

    @Override
    public String getTimeLeft(Player player) {
        // The seconds are converted back to milliseconds, so 30 becomes 30000 before formatting.
        return StringUtils.formatTime(TimeUnit.SECONDS.toMillis(getCooldown(player)), format);
    }

    private ScheduledFuture<?> scheduledExpiry(Player player, int delay) {
        return executor.schedule(() -> {
            bountyCommandCooldown.remove(player.getUniqueId());
        }, delay, TimeUnit.SECONDS);
    }


}
