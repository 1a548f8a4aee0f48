/*
 * Keeps the active hostages keyed by player UUID and owns their lifecycle. The constructor
 * publishes itself as the static instance and registers the damage, quit and timer-cancel
 * listeners, which call back into it. Adding a hostage while the cache is empty starts a
 * HostageTask that ticks every second. That task cancels itself once the cache is empty again, so
 * a later addition starts a fresh one.
 */
package com.telberix.uhcf.handlers.hostage;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.handlers.hostage.framework.Hostage;
import com.telberix.uhcf.handlers.hostage.listener.DamageListener;
import com.telberix.uhcf.handlers.hostage.listener.HostageListener;
import com.telberix.uhcf.handlers.hostage.listener.PlayerQuitListener;
import com.telberix.uhcf.handlers.hostage.tasks.HostageTask;
import com.telberix.uhcf.handlers.manager.Handler;
import com.telberix.uhcf.timer.TimerManager;
import com.telberix.uhcf.timer.scoreboard.HostageTimer;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

public class HostageHandler extends Handler implements Listener {

    private static HostageHandler instance;

    private final Map<UUID, Hostage> hostageCache;

    public HostageHandler() {
        instance = this;

        this.hostageCache = new HashMap<>();

        Bukkit.getPluginManager().registerEvents(new DamageListener(this), UHCF.getInstance());
        Bukkit.getPluginManager().registerEvents(new PlayerQuitListener(this), UHCF.getInstance());
        Bukkit.getPluginManager().registerEvents(new HostageListener(this), UHCF.getInstance());
    }

    @Override
    public void disable() {
        this.hostageCache.clear();
    }

    public void newHostage(Player player, Location safeLocation) {
        Hostage hostage = new Hostage(player, safeLocation);

        // The emptiness check runs before the put, so only an insert into an empty cache starts a
        // task; further hostages join the task already running.
        if (this.hostageCache.isEmpty()) {
            HostageTask hostageTask = new HostageTask(this);
            hostageTask.runTaskTimer(UHCF.getInstance(), 20, 20);
        }

        this.hostageCache.put(player.getUniqueId(), hostage);
    }

    /**
     * Unlike the UUID overload, this one also cancels the player's hostage timer when it is
     * active.
     */
    public void removeHostage(Player player) {
        hostageCache.remove(player.getUniqueId());

        HostageTimer hostageTimer = TimerManager.getInstance().getHostageTimer();

        if (hostageTimer.isActive(player.getUniqueId())) {
            hostageTimer.cancel(player);
        }
    }

    public void removeHostage(UUID uuid) {
        hostageCache.remove(uuid);
    }

    public boolean isHostage(Player player) {
        return this.hostageCache.containsKey(player.getUniqueId());
    }

    public boolean isHostage(UUID uuid) {
        return this.hostageCache.containsKey(uuid);
    }

    public Hostage getHostage(Player player) {
        return this.hostageCache.get(player.getUniqueId());
    }

    /**
     * Returns the live map, not a copy, so callers that remove entries while iterating must
     * iterate a copy, as HostageTask does.
     */
    public Map<UUID, Hostage> getHostageCache() {
        return hostageCache;
    }

    public static HostageHandler getInstance() {
        return instance;
    }
}
