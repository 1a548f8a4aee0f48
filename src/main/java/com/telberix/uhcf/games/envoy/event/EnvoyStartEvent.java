/*
 * Carries the running envoy and fires itself from its constructor. It has its own HandlerList for
 * registering listeners.
 */
package com.telberix.uhcf.games.envoy.event;

import com.telberix.uhcf.games.envoy.RunningEnvoy;

import lombok.Getter;
import org.bukkit.Bukkit;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Fired as soon as it is built, when an envoy starts.
 */
@Getter
public class EnvoyStartEvent extends Event {

    private static final HandlerList handlers = new HandlerList();

    private final RunningEnvoy runningEnvoy;

    public EnvoyStartEvent(RunningEnvoy runningEnvoy) {
        this.runningEnvoy = runningEnvoy;
        // Called after the field is set, so listeners can read the running envoy.
        Bukkit.getPluginManager().callEvent(this);
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
