/*
 * A Bukkit event carrying the player's UUID and the timer, dispatched from its constructor. It
 * cannot be cancelled, so listeners only learn of the cancel.
 */
package com.telberix.uhcf.timer.event;

import com.telberix.uhcf.timer.Timer;

import lombok.Getter;

import org.bukkit.Bukkit;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

import java.util.UUID;

/**
 * Fired when a running player timer is cancelled (not when it expires). Building it dispatches it.
 */
@Getter
public class TimerCancelEvent extends Event {

    /**
     * The static accessor and the instance accessor both return this one list, which Bukkit needs.
     */
    private static final HandlerList handlers = new HandlerList();

    private final UUID uuid;
    private final Timer timer;

    public TimerCancelEvent(UUID uuid, Timer timer) {
        this.uuid = uuid;
        this.timer = timer;

        // The fields are assigned first because listeners run inside this call.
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
