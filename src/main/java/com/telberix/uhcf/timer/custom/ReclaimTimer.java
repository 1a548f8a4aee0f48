/*
 * Keeps a per-player countdown that, when started inside a safezone claim, is held as a paused
 * remaining time instead of running. Outside a safezone it runs through the inherited PlayerTimer
 * scheduling, with a callback that clears claim-wall glass. Paused entries live in a
 * UUID-to-milliseconds map that loadTimer fills from the timers file and saveTimer writes back
 * under the ReclaimTimer section. pause moves a player between running and paused: pausing records
 * the live cooldown and cancels the run, and resuming restarts it from the stored seconds.
 * getTimeLeft renders the running cooldown as text.
 */
package com.telberix.uhcf.timer.custom;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.data.configs.Config;
import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.factions.claim.ClaimManager;
import com.telberix.uhcf.factions.claim.glass.GlassManager;
import com.telberix.uhcf.timer.TimerManager;
import com.telberix.uhcf.timer.event.TimerActivateEvent;
import com.telberix.uhcf.timer.type.PlayerTimer;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ScheduledExecutorService;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;

public class ReclaimTimer extends PlayerTimer {

    /**
     * Remaining milliseconds for each paused player, keyed by UUID. The map is created in
     * loadTimer, and only after the persistable check there passes.
     */
    private Map<UUID, Long> paused;

    public ReclaimTimer(ScheduledExecutorService executor) {
        super(executor,"ReclaimTimer", Config.PVP_PROTECTION_DURATION, true);

        setExpiryMessage(Language.PREFIX
                + Language.RECLAIM_COOLDOWN_EXPIRED_MESSAGE);
    }

    @Override
    protected void loadTimer() {
        if (!persistable) return;
        paused = new HashMap<>();

        ConfigurationSection section = TimerManager.getInstance().getTimersFile().getSection(name);
        if (section == null) return;
        // Each key is a UUID string and each value is the paused remaining milliseconds. Every
        // entry is put into the paused map, whether or not the player is online.
        section.getKeys(false).forEach(key -> {
            UUID uuid = UUID.fromString(key);
            paused.put(uuid, section.getLong(key));
            Player player = Bukkit.getPlayer(uuid);
            if (player == null) return;
            // The cast to int applies before the division, and the division is integer, so a
            // stored 90500 becomes 90 seconds.
            activate(UUID.fromString(key), (int) section.getLong(key) / 1000);
        });
    }

    @Override
    public void saveTimer() {
        if (!persistable) return;
        super.saveTimer();

        ConfigurationSection section = TimerManager.getInstance().getTimersFile().getSection("ReclaimTimer");
        // Paused entries are written as raw milliseconds under each UUID string.
        paused.forEach((uuid, time) -> section.set(uuid.toString(), time));
    }

    @Override
    public void activate(UUID uuid, int delay) {
        if(delay <= 0) return;
        if(isActive(uuid)) return;
        TimerActivateEvent event = new TimerActivateEvent(uuid, this, delay);
        if(event.isCancelled()) return;
    }

    /**
     * Uses the timer's own delay field, so a zero or negative value starts nothing.
     */
    public void activate(Player player, Location location) {
        if(delay <= 0) return;
        activate(player, delay, location);
    }

    public void activate(Player player, int delay, Location location) {
        if(delay <= 0) return;
        // Inside a safezone nothing is scheduled; the full duration is stored as paused
        // milliseconds instead, so a delay of 600 stores 600000. The long multiplication keeps
        // large delays from overflowing int.
        if(ClaimManager.getInstance().getFactionAt(location).isSafezone()) {
            paused.put(player.getUniqueId(), (delay * 1000L));
        } else activate(player, delay, () -> UHCF.getInstance().getGlassManager().clearGlassVisuals(player, GlassManager.GlassType.CLAIM_WALL));
    }

    public void pause(Player player, boolean pause) {
        // Returns early for a player who is neither running nor paused.
        if(!isActive(player) && !isPaused(player)) return;

        if(pause) {
            if(isPaused(player)) return;
            // The live cooldown is captured before cancelling. super.cancel is used because
            // this.cancel would also delete the paused entry just stored.
            paused.put(player.getUniqueId(), getCooldown(player));
            super.cancel(player);
        } else {
            if(super.isActive(player)) return;
            // Resumes from the stored time in whole seconds. The paused entry is removed only once
            // the parent reports the timer running again, so an attempt that did not start keeps
            // it.
            activate(player.getUniqueId(), getSecondsLeft(player), null);
            if(super.isActive(player)) paused.remove(player.getUniqueId());
        }
    }

    private int getSecondsLeft(Player player) {
        // Converts to whole seconds by integer division, so 59999 ms gives 59. Unboxing a missing
        // entry would throw, but pause reaches this only after ruling out a running timer, which
        // leaves the paused case.
        return paused.get(player.getUniqueId()).intValue() / 1000;
    }

    private boolean isPaused(Player player) {
        return paused.containsKey(player.getUniqueId());
    }

    @Override
    public void cancel(Player player) {
        // Clears both states, so a cancelled player is neither running nor paused.
        super.cancel(player);
        paused.remove(player.getUniqueId());
    }

    @Override
    public boolean isActive(Player player) {
        return super.isActive(player);
    }

    @Override
    protected long getCooldown(Player player) {
        return super.getCooldown(player);
    }

    @Override
    public String getTimeLeft(Player player) {
        // Each field is taken modulo its next unit. For example, 3725000 ms gives 1h, 2m, 5s, and
        // uses the hours form because it is at least an hour but under a day. Days wrap at 30, so
        // 40 days shows as 10d.
        long remaining = getCooldown(player);
        int seconds = (int) (remaining / 1000L) % 60;
        int minutes = (int) (remaining / 60000L % 60L);
        int hours = (int) (remaining / 3600000L % 24L);
        int days = (int) (remaining / 86400000L % 30L);
        if( remaining < 3600000L ) {
            return minutes + "m, " + seconds + "s";
        } else if( remaining < 86400000L ) {
            return hours + "h, " + minutes + "m, " + seconds + "s";
        }
        return days + "d, " + hours + "h, " + minutes + "m, " + seconds + "s";
    }
}
