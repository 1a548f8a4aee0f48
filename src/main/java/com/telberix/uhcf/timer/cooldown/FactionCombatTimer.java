/*
 * Runs a combat cooldown per faction UUID and keeps the remaining time across restarts. loadTimer
 * rebuilds the map from the timers file. activate schedules a task that removes the faction's
 * entry after the delay, and saveTimer writes each remaining delay back in milliseconds. loadTimer
 * must run before any other method, since it creates the map the others use.
 */
package com.telberix.uhcf.timer.cooldown;

import com.telberix.uhcf.factions.FactionsManager;
import com.telberix.uhcf.factions.type.PlayerFaction;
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

public class FactionCombatTimer extends SystemTimer {

    /**
     * Maps a faction id to its pending expiry; presence in the map is what isActive reports.
     */
    private Map<UUID, ScheduledFuture<?>> factions;

    public FactionCombatTimer(ScheduledExecutorService executor) {
        super(executor, "FactionCombatTimer", 180, false);

        this.setExpiryMessage(Color.translate("&c&lFaction &8» &bYou can invite players now."));
        this.setFormat(StringUtils.FormatType.MILLIS_TO_SECONDS);
    }

    @Override
    public void disable() {
        // Saving comes before cancelling and clearing because it reads the remaining delays from
        // the futures still in the map.
        this.saveTimer();

        this.factions.values().forEach(future -> future.cancel(true));
        this.factions.clear();
    }

    @Override
    protected void loadTimer() {
        this.factions = new ConcurrentHashMap<>();

        final ConfigurationSection section = TimerManager.getInstance().getTimersFile().getSection("FactionCombatTimer");

        if (section == null) return;

        section.getKeys(false).forEach(key -> {
            UUID uuid = UUID.fromString(key);

            // Keys for which getPlayerFactionByUuid returns null are skipped and not restored.
            if (FactionsManager.getInstance().getPlayerFactionByUuid(uuid) == null) return;

            // The cast applies to the long before dividing, so milliseconds become whole seconds:
            // 90500 becomes 90, while anything under 1000 becomes 0 and is dropped by activate's
            // delay check.
            this.activate(uuid, (int) section.getLong(key) / 1000);
        });
    }

    @Override
    public void saveTimer() {
        // Wipes previously stored entries so that factions whose timer has ended are not reloaded.
        TimerManager.getInstance().getTimersFile().set("FactionCombatTimer", null);
        final ConfigurationSection section = TimerManager.getInstance().getTimersFile().getSection("FactionCombatTimer");

        this.factions.forEach((uuid, future) -> section.set(uuid.toString(), future.getDelay(TimeUnit.MILLISECONDS)));
    }

    public void activate(final PlayerFaction playerFaction) {
        // Cancelling first turns this into a restart at the full default delay, whereas the UUID
        // overloads leave a running timer untouched.
        this.cancel(playerFaction.getId());
        this.activate(playerFaction.getId());
    }

    public void activate(final UUID uuid) {
        if (this.delay <= 0) return;
        if (this.isActive(uuid)) return;

        this.factions.put(uuid, this.scheduledExpiry(uuid, this.delay));
    }

    public void activate(final PlayerFaction playerFaction, int delay) {
        this.activate(playerFaction.getId(), delay);
    }

    /**
     * delay is in seconds, matching the TimeUnit.SECONDS used in scheduledExpiry.
     */
    public void activate(final UUID uuid, int delay) {
        if (delay <= 0) return;
        if (this.isActive(uuid)) return;

        this.factions.put(uuid, this.scheduledExpiry(uuid, delay));
    }

    public void cancel(final PlayerFaction playerFaction) {
        this.cancel(playerFaction.getId());
    }

    public void cancel(final UUID uuid) {
        if (!this.isActive(uuid)) return;

        final ScheduledFuture<?> future = this.factions.remove(uuid);
        // The null check covers the expiry task removing the entry between isActive and remove,
        // since no lock is held here.
        if (future != null) future.cancel(true);
    }

    public boolean isActive(final PlayerFaction playerFaction) {
        return this.isActive(playerFaction.getId());
    }

    public boolean isActive(final UUID uuid) {
        return this.factions.containsKey(uuid);
    }

    public long getCooldown(final PlayerFaction playerFaction) {
        final ScheduledFuture<?> future = this.factions.get(playerFaction.getId());
        return future != null ? future.getDelay(TimeUnit.MILLISECONDS) : 0;
    }

    public String getTimeLeft(final PlayerFaction playerFaction) {
        return StringUtils.formatTime(this.getCooldown(playerFaction), this.format);
    }

    private ScheduledFuture<?> scheduledExpiry(final UUID uuid, final int delay) {
        return this.executor.schedule(() -> {
            try {
                // The task only clears the entry, so isActive turns false once the delay has
                // passed.
                this.factions.remove(uuid);
            } catch (final Throwable throwable) {
                throwable.printStackTrace();
            }
        }, delay, TimeUnit.SECONDS);
    }

}
