/*
 * A cancellable Bukkit event that carries the player's UUID, the timer and the delay. It is fired
 * from its own constructor, so whoever creates it reads isCancelled straight afterwards. The
 * static HandlerList and getHandlerList are the pair that Bukkit's event system looks up.
 */
package com.telberix.uhcf.timer.event;

import com.telberix.uhcf.timer.Timer;

import lombok.Getter;
import lombok.Setter;

import org.bukkit.Bukkit;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

import java.util.UUID;

/**
 * Fired when a player timer is about to start. Building it dispatches it, so isCancelled holds
 * the listeners' answer once the constructor returns.
 */
@Getter
public class TimerActivateEvent extends Event implements Cancellable {

    /**
     * One list shared by the instance and static accessors, as Bukkit needs for registering
     * listeners.
     */
    private static final HandlerList handlers = new HandlerList();

    private final UUID uuid;
    private final Timer timer;
    private final int delay;
    @Setter private boolean cancelled;

    public TimerActivateEvent(UUID uuid, Timer timer, int delay) {
        this.uuid = uuid;
        this.timer = timer;
        this.delay = delay;

        // Listeners run before the constructor returns, so the three fields have to be set first.
        // Each new instance fires the listeners again.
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
