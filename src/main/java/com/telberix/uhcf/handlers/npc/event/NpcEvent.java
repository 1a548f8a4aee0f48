/*
 * Base class for NPC events. Both accessors Bukkit requires return the one static HandlerList, so
 * subclasses share it.
 */
package com.telberix.uhcf.handlers.npc.event;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class NpcEvent extends Event {
    private static final HandlerList handlers = new HandlerList();

    NpcEvent() {
    }

    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
