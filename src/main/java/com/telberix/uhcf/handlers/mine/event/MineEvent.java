/*
 * Base for the mine events. Both subclasses share its one static HandlerList, since neither
 * declares its own.
 */
package com.telberix.uhcf.handlers.mine.event;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class MineEvent extends Event {

    private static final HandlerList handlers = new HandlerList();

    MineEvent() {
    }

    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
