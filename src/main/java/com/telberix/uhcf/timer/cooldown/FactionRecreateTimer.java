/*
 * Runs a per-player cooldown on creating a faction and keeps the remaining time across restarts.
 * loadTimer rebuilds the map from the timers file. activate schedules a task that removes the
 * player's entry once the delay in seconds passes, and saveTimer stores each remaining delay in
 * milliseconds. loadTimer must run first because it creates the map every other method uses.
 */
package com.telberix.uhcf.timer.cooldown;

import com.telberix.uhcf.factions.FactionsManager;
import com.telberix.uhcf.timer.TimerManager;
import com.telberix.uhcf.timer.type.SystemTimer;
import com.telberix.uhcf.utils.Color;
import com.telberix.uhcf.utils.StringUtils;

import java.util.concurrent.ConcurrentHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;

public class FactionRecreateTimer extends SystemTimer {

    /**
     * Maps a player UUID to its pending expiry; an entry marks a running cooldown.
     */
    private Map<UUID, ScheduledFuture<?>> players;

    public FactionRecreateTimer(ScheduledExecutorService executor) {
        super(executor, "FactionRecreateTimer", 60, false);

        this.setExpiryMessage(Color.translate("&c&lFaction &8» &bYou can create an faction now."));
        this.setFormat(StringUtils.FormatType.MILLIS_TO_SECONDS);
    }

    @Override
    public void disable() {
        // Saving must come before cancelling and clearing, since it reads the delays of the
        // futures still in the map.
        this.saveTimer();

        this.players.values().forEach(future -> future.cancel(true));
        this.players.clear();
    }

    @Override
    protected void loadTimer() {
        this.players = new ConcurrentHashMap<>();

        final ConfigurationSection section = TimerManager.getInstance().getTimersFile().getSection("FactionRecreateTimer");

        if (section == null) return;

        section.getKeys(false).forEach(key -> {
            UUID uuid = UUID.fromString(key);

            // Keys for which getPlayerFactionByUuid returns null are skipped and not restored.
            if (FactionsManager.getInstance().getPlayerFactionByUuid(uuid) == null) return;

            // Stored milliseconds become whole seconds: 45200 loads as 45, and values under 1000
            // give 0, which activate ignores.
            this.activate(uuid, (int) section.getLong(key) / 1000);
        });
    }

    @Override
    public void saveTimer() {
        final ConfigurationSection section = TimerManager.getInstance().getTimersFile().getSection("FactionRecreateTimer");

        // Setting each existing key to null empties the section in place, so players whose
        // cooldown ended are not restored on the next load.
        section.getKeys(false).forEach(key -> section.set(key, null));

        this.players.forEach((uuid, future) -> section.set(uuid.toString(), future.getDelay(TimeUnit.MILLISECONDS)));
    }

    public void activate(final Player player) {
        // Cancelling first restarts the cooldown at the full default delay instead of keeping a
        // running one.
        this.cancel(player.getUniqueId());
        this.activate(player.getUniqueId());
    }

    public void activate(final UUID uuid) {
        if (this.delay <= 0) return;
        if (this.isActive(uuid)) return;

        this.players.put(uuid, this.scheduledExpiry(uuid, this.delay));
    }

    public void activate(final Player player, int delay) {
        this.activate(player.getUniqueId(), delay);
    }

    public void activate(final UUID uuid, int delay) {
        // Takes an explicit delay in seconds, as used when loadTimer restores saved cooldowns.
        if (delay <= 0) return;
        if (this.isActive(uuid)) return;

        this.players.put(uuid, this.scheduledExpiry(uuid, delay));
    }

    public void cancel(final Player player) {
        this.cancel(player.getUniqueId());
    }

    public void cancel(final UUID uuid) {
        if (!this.isActive(uuid)) return;

        final ScheduledFuture<?> future = this.players.remove(uuid);
        // Guards against the expiry task removing the entry between the isActive check and this
        // remove.
        if (future != null) future.cancel(true);
    }

    public boolean isActive(final Player player) {
        return this.isActive(player.getUniqueId());
    }

    public boolean isActive(final UUID uuid) {
        return this.players.containsKey(uuid);
    }

    public long getCooldown(final Player player) {
        final ScheduledFuture<?> future = this.players.get(player.getUniqueId());
        // Returns 0 when there is no entry, so getTimeLeft formats zero for a player who is not on
        // cooldown.
        return future != null ? future.getDelay(TimeUnit.MILLISECONDS) : 0;
    }

    public String getTimeLeft(final Player player) {
        return StringUtils.formatTime(this.getCooldown(player), this.format);
    }

    private ScheduledFuture<?> scheduledExpiry(final UUID uuid, final int delay) {
        return this.executor.schedule(() -> {
            try {
                this.players.remove(uuid);
            } catch (final Throwable throwable) {
                throwable.printStackTrace();
            }
        }, delay, TimeUnit.SECONDS);
    }

}
