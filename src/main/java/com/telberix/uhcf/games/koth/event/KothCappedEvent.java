/*
 * Carries the capped KOTH and its capper to Bukkit listeners, and the constructor fires the event
 * itself, so creating it is the whole dispatch.
 */
package com.telberix.uhcf.games.koth.event;

import com.telberix.uhcf.games.koth.KothData;

import lombok.Getter;
import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Fired as soon as it is built, when a KOTH is capped.
 */
@Getter
public class KothCappedEvent extends Event {

    private static final HandlerList handlers = new HandlerList();

    private final KothData kothData;
    private final Player capper;

    public KothCappedEvent(KothData kothData, Player capper) {
        this.kothData = kothData;
        this.capper = capper;
        // Called last, after both fields are assigned, so listeners read the set values.
        Bukkit.getPluginManager().callEvent(this);
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    /**
     * Bukkit looks up this static method when listeners register for the event.
     */
    public static HandlerList getHandlerList() {
        return handlers;
    }
}
