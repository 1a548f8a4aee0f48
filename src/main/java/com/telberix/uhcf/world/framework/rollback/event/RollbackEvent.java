/*
 * Declares a Bukkit custom event with the static handler list Bukkit requires for registration. It
 * carries no data, and its package-private constructor means only classes in this package can
 * create it.
 */
package com.telberix.uhcf.world.framework.rollback.event;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class RollbackEvent extends Event {
    private static final HandlerList handlers = new HandlerList();

    RollbackEvent() {

    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
