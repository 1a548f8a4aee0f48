/*
 * Runs a per-player vote cooldown on top of PlayerTimer, with a paused state kept as remaining
 * milliseconds per UUID. Starting it in a safezone records the duration as paused instead of
 * running it. Elsewhere it runs with a callback that clears claim-wall glass. isActive counts
 * paused players as active, which lets pause accept both states. Running countdowns are saved as
 * remaining milliseconds and restarted on load.
 */
package com.telberix.uhcf.timer.custom;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.factions.claim.ClaimManager;
import com.telberix.uhcf.factions.claim.glass.GlassManager;
import com.telberix.uhcf.timer.TimerManager;
import com.telberix.uhcf.timer.type.PlayerTimer;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.bukkit.Location;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;

public class VoteTimer extends PlayerTimer {

    /**
     * Created at construction, so the map exists even when the timer is not persistable.
     */
    private Map<UUID, Long> paused = new HashMap<>();

    public VoteTimer(ScheduledExecutorService executor) {
        // 86400 seconds is one day, since delays are multiplied by 1000 to get milliseconds below.
        super(executor, "VoteTimer", 86400, true);
    }

    @Override
    protected void loadTimer() {
        if (!persistable) return;
        ConfigurationSection section = TimerManager.getInstance().getTimersFile().getSection(name);
        if (section == null) return;
        // Each stored value is remaining milliseconds, restarted as whole seconds, so 90500
        // becomes 90.
        section.getKeys(false).forEach(key -> activate(UUID.fromString(key), (int) section.getLong(key) / 1000));
    }

    @Override
    public void saveTimer() {
        if (!persistable) return;
        ConfigurationSection section = TimerManager.getInstance().getTimersFile().getSection("VoteTimer");

        // Existing keys are cleared first, so players whose countdowns already ended are not
        // restored on the next load.
        section.getKeys(false).forEach(key -> section.set(key, null));

        // Stores the remaining delay of each running future in milliseconds, which matches
        // loadTimer's division by 1000.
        players.forEach((uuid, future) -> section.set(uuid.toString(), future.getDelay(TimeUnit.MILLISECONDS)));
    }

    public void activate(Player player, Location location) {
        if (delay <= 0) return;
        activate(player, delay, location);
    }

    public void activate(Player player, int delay, Location location) {
        if (delay <= 0) return;

        if (ClaimManager.getInstance().getFactionAt(location).isSafezone()) {
            // In a safezone the duration is only stored as paused milliseconds, so a delay of 600
            // gives 600000. The long multiplication avoids int overflow.
            paused.put(player.getUniqueId(), (delay * 1000L));
        } else
            activate(player, delay, () -> UHCF.getInstance().getGlassManager().clearGlassVisuals(player, GlassManager.GlassType.CLAIM_WALL));
    }

    public void pause(Player player, boolean pause) {
        // Because isActive includes paused players, both running and paused players get past this
        // check.
        if (!isActive(player)) return;

        if (pause) {
            if (isPaused(player)) return;
            paused.put(player.getUniqueId(), getCooldown(player));
            // super.cancel keeps the entry just added, whereas this.cancel would remove it.
            super.cancel(player);
        } else {
            // super.isActive checks only the running countdown, because this.isActive is also true
            // while the player is paused.
            if (super.isActive(player)) return;
            // Restarts from the paused time in whole seconds. The entry is removed only if the
            // restart took.
            activate(player, getSecondsLeft(player));
            if (super.isActive(player)) paused.remove(player.getUniqueId());
        }
    }

    private int getSecondsLeft(Player player) {
        return paused.get(player.getUniqueId()).intValue() / 1000;
    }

    private boolean isPaused(Player player) {
        return paused.containsKey(player.getUniqueId());
    }

    @Override
    public void cancel(Player player) {
        super.cancel(player);
        paused.remove(player.getUniqueId());
    }

    @Override
    public boolean isActive(Player player) {
        return super.isActive(player) || isPaused(player);
    }

    @Override
    protected long getCooldown(Player player) {
        return super.getCooldown(player);
    }

    @Override
    public String getTimeLeft(Player player) {
        // For example, 125000 ms is under an hour and gives 2m, 5s. 90000000 ms is over a day and
        // gives 1d, 1h, 0m, 0s.
        long remaining = getCooldown(player);
        int seconds = (int) (remaining / 1000L) % 60;
        int minutes = (int) (remaining / 60000L % 60L);
        int hours = (int) (remaining / 3600000L % 24L);
        int days = (int) (remaining / 86400000L % 30L);
        if (remaining < 3600000L) {
            return minutes + "m, " + seconds + "s";
        } else if (remaining < 86400000L) {
            return hours + "h, " + minutes + "m, " + seconds + "s";
        }
        return days + "d, " + hours + "h, " + minutes + "m, " + seconds + "s";
    }
}
