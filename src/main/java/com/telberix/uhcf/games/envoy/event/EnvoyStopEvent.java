/*
 * Carries the stopped envoy's data and fires itself from its constructor. It has its own
 * HandlerList for registering listeners.
 */
package com.telberix.uhcf.games.envoy.event;

import com.telberix.uhcf.games.envoy.EnvoyData;

import lombok.Getter;
import org.bukkit.Bukkit;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Fired as soon as it is built, when an envoy stops.
 */
@Getter
public class EnvoyStopEvent extends Event {

    private static final HandlerList handlers = new HandlerList();

    private final EnvoyData envoyData;

    public EnvoyStopEvent(EnvoyData envoyData) {
        this.envoyData = envoyData;
        // Called after the field is set, so listeners can read the envoy data.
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
