/*
 * Base event type for faction events. It gives Bukkit both the per-instance and the static
 * getHandlerList lookups it needs to register listeners.
 */
package com.telberix.uhcf.factions.event;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Base of the faction events. They all share this one HandlerList.
 */
public class FactionEvent extends Event {

    private static final HandlerList handlers = new HandlerList();

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
