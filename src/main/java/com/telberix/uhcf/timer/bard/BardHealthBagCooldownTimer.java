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

/**
 * Holds one pending expiry per player UUID and buff name; a cell exists only while that cooldown
 * runs.
 */
public class BardHealthBagCooldownTimer extends PlayerTimer {

    private final Table<UUID, String, ScheduledFuture<?>> healthBagCooldown = HashBasedTable.create();

    public BardHealthBagCooldownTimer(ScheduledExecutorService executor) {
        super(executor, "BardHealthBagCooldownTimer", 0);
        setFormat(StringUtils.FormatType.MILLIS_TO_SECONDS);
    }

    @Override
    public void disable() {
        // Cancelled before clearing so no expiry fires later and messages a player.
        healthBagCooldown.values().forEach(future -> future.cancel(true));
        healthBagCooldown.clear();
    }

    public void activate(Player player, String buff, int delay, String expirationMessage) {
        activate(player.getUniqueId(), buff, delay, expirationMessage);
    }

    private void activate(UUID identifier, String buff, int delay, String expirationMessage) {
        // A zero or negative delay starts nothing.
        if (delay <= 0) return;
        if (isActive(identifier, buff)) {
            // A running cooldown is kept as is, not restarted.
            return;
        }

        healthBagCooldown.put(identifier, buff, scheduleExpiry(identifier, buff, delay, expirationMessage));
    }

    public boolean isActive(Player player, String buff) {
        return isActive(player.getUniqueId(), buff);
    }

    private boolean isActive(UUID identifier, String buff) {
        return healthBagCooldown.contains(identifier, buff);
    }

    public long getCooldown(Player player, String buff) {
        return getCooldown(player.getUniqueId(), buff);
    }

    private long getCooldown(UUID identifier, String buff) {
        // Milliseconds left; the pair must be active.
        return healthBagCooldown.get(identifier, buff).getDelay(TimeUnit.MILLISECONDS);
    }

    public String getTimeLeft(Player player, String buff) {
        return StringUtils.formatTime(getCooldown(player, buff), format);
    }

    private ScheduledFuture<?> scheduleExpiry(UUID identifier, String buff, int delay, String expirationMessage) {
        // Delay counts in seconds: 20 gives about 20000 ms from getCooldown.
        ScheduledFuture<?> future = executor.schedule(() -> {
            try {
                // Removed first, so the pair reads inactive even with no message.
                healthBagCooldown.remove(identifier, buff);

                if (expirationMessage == null) return;

                Player player = Bukkit.getPlayer(identifier);
                if (player == null) return;

                player.sendMessage(expirationMessage);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }, delay, TimeUnit.SECONDS);

        return future;
    }
}
