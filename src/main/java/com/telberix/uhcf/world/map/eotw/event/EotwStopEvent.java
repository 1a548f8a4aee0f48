/*
 * Event fired when EOTW stops; its constructor marks it async or sync and then dispatches it
 * immediately.
 */
package com.telberix.uhcf.world.map.eotw.event;

import org.bukkit.Bukkit;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Building the event dispatches it. EotwStartEvent may be built on the timer thread, so it is
 * raised as an async event there.
 */
public class EotwStopEvent extends Event {

    private static final HandlerList handlers = new HandlerList();

    public EotwStopEvent() {
        // Async when built off the primary thread, as Bukkit does not accept async events from the
        // primary thread.
        super(!Bukkit.isPrimaryThread());

        Bukkit.getPluginManager().callEvent(this);
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    /**
     * Static lookup Bukkit needs in order to register listeners for this event.
     */
    public static HandlerList getHandlerList() {
        return handlers;
    }
}
