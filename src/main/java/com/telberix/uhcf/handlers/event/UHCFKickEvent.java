/*
 * A cancellable Bukkit event carrying the player, a kick type and a message. Lombok generates
 * getters for all fields, including isCancelled. Code that kicks builds the event and then reads
 * isCancelled to decide whether to go on.
 */
package com.telberix.uhcf.handlers.event;

import lombok.Getter;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Raised before the plugin kicks a player. Building the event dispatches it, so isCancelled holds
 * the listeners' verdict as soon as the constructor returns.
 */
@Getter
public class UHCFKickEvent extends Event implements Cancellable {

    /**
     * Bukkit finds listeners through the static getHandlerList. It must return the same list as
     * getHandlers, which is why both share this field.
     */
    private static final HandlerList handlers = new HandlerList();

    private final Player player;
    private final KickType kickType;
    private final String message;
    private boolean cancelled;

    public UHCFKickEvent(Player player, KickType kickType, String message) {
        this.player = player;
        this.kickType = kickType;
        this.message = message;

        // The fields are assigned before dispatch so that listeners see them set. callEvent
        // returns only after the listeners have run.
        Bukkit.getPluginManager().callEvent(this);
    }

    @Override
    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }

    public enum KickType {
        /**
         * LOGOUT is the only kick type defined.
         */
        LOGOUT
    }
}
