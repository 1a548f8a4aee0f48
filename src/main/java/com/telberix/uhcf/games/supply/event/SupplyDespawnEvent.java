/*
 * Carries a supply drop to Bukkit listeners when it despawns, and fires from its own constructor
 * after storing the drop, so creating it dispatches it.
 */
package com.telberix.uhcf.games.supply.event;

import com.telberix.uhcf.games.supply.SupplyDrop;

import lombok.Getter;
import org.bukkit.Bukkit;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Fired as soon as it is built, when a supply drop ends or its blocks are removed.
 */
@Getter
public class SupplyDespawnEvent extends Event {

    private static final HandlerList handlers = new HandlerList();

    private final SupplyDrop supplyDrop;

    public SupplyDespawnEvent(SupplyDrop supplyDrop) {
        this.supplyDrop = supplyDrop;
        Bukkit.getPluginManager().callEvent(this);
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    /**
     * Bukkit needs this static accessor to register listeners for the event.
     */
    public static HandlerList getHandlerList() {
        return handlers;
    }
}
