/*
 * Base for the bounty events. Both getters return one static HandlerList, so all subclasses share
 * it.
 */
package com.telberix.uhcf.economy.bounties.event;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class BountyEvent extends Event {

    private static final HandlerList handlers = new HandlerList();

    BountyEvent() {}

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
