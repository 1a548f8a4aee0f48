/*
 * Keeps one scheduled future per faction id in a ConcurrentHashMap. The executor thread removes
 * entries from this map while other callers read it. activate schedules a task that drops the
 * entry and resets the faction's DTR, and isActive and getTimeLeft read the map. saveTimer stores
 * each future's remaining milliseconds, and loadTimer turns them back into freezes at startup.
 */
package com.telberix.uhcf.timer.cooldown;

import com.telberix.uhcf.factions.FactionsManager;
import com.telberix.uhcf.factions.type.PlayerFaction;
import com.telberix.uhcf.timer.TimerManager;
import com.telberix.uhcf.timer.type.SystemTimer;
import com.telberix.uhcf.utils.StringUtils;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.bukkit.configuration.ConfigurationSection;

/**
 * DTR freezes keyed by faction id; the default length is 1800 seconds. While frozen a faction is
 * regenerating, and when the freeze ends its DTR is back at the maximum.
 */
public class FactionFreezeTimer extends SystemTimer {

    /**
     * Has no initializer: loadTimer creates it during the super constructor, and an initializer
     * would overwrite it afterwards.
     */
    private Map<UUID, ScheduledFuture<?>> factions;

    public FactionFreezeTimer(ScheduledExecutorService executor) {
        super(executor, "FactionFreezeTimer", 1800, false);
        setFormat(StringUtils.FormatType.MILLIS_TO_MINUTES);
    }

    @Override
    public void disable() {
        // Saved first, the time left is read from the futures cancelled next.
        saveTimer();

        factions.values().forEach(future -> future.cancel(true));
        factions.clear();
    }

    @Override
    protected void loadTimer() {
        // Created here, this runs from the super constructor.
        factions = new ConcurrentHashMap<>();

        // name is "FactionFreezeTimer"; a null section means nothing was saved.
        ConfigurationSection section = TimerManager.getInstance().getTimersFile().getSection(name);
        if (section == null) return;

        // Freezes of factions that no longer exist are dropped.
        section.getKeys(false).forEach(key -> {
            UUID uuid = UUID.fromString(key);
            if (FactionsManager.getInstance().getPlayerFactionByUuid(uuid) == null) return;

            // Milliseconds become whole seconds: 1800000 gives 1800, and anything under 1000 gives
            // 0, which activate ignores.
            activate(uuid, (int) (section.getLong(key) / 1000));
        });
    }

    @Override
    public void saveTimer() {
        // Wiped first so that freezes which ended since the last save are not written back.
        TimerManager.getInstance().getTimersFile().set(name, null);
        ConfigurationSection section = TimerManager.getInstance().getTimersFile().getSection(name);

        // Keyed by the faction id as a string, which is the form loadTimer parses with
        // UUID.fromString.
        factions.forEach((uuid, future) -> section.set(uuid.toString(), future.getDelay(TimeUnit.MILLISECONDS)));
    }

    public void activate(UUID uuid, int delay) {
        // A running freeze is neither restarted nor extended: activating with 1800 while 600
        // seconds remain keeps 600.
        if (delay <= 0 || isActive(uuid)) return;

        factions.put(uuid, executor.schedule(() -> {
            try {
                factions.remove(uuid);

                // The faction is looked up again when the freeze ends, so a faction disbanded in
                // the meantime is skipped.
                PlayerFaction playerFaction = FactionsManager.getInstance().getPlayerFactionByUuid(uuid);
                if (playerFaction != null) playerFaction.setDtr(playerFaction.getMaxDtr());
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }, delay, TimeUnit.SECONDS));
    }

    public boolean isActive(UUID uuid) {
        return factions.containsKey(uuid);
    }

    public String getTimeLeft(PlayerFaction playerFaction) {
        ScheduledFuture<?> future = factions.get(playerFaction.getId());
        // Shows 0 for a faction that is not frozen; the format is MILLIS_TO_MINUTES.
        return StringUtils.formatTime(future != null ? future.getDelay(TimeUnit.MILLISECONDS) : 0, format);
    }
}
