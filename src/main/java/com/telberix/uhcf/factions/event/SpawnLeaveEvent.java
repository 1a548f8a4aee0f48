/*
 * Signals a player leaving spawn, with optional destination and origin locations, and lets
 * listeners cancel it. Both constructors dispatch the event only after assigning fields, so
 * listeners read complete data.
 */
package com.telberix.uhcf.factions.event;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

public class SpawnLeaveEvent extends FactionEvent implements Cancellable {
    private boolean cancelled;
    private final Player player;
    private Location to;
    private Location from;

    /**
     * Sets only the player, so getTo and getFrom return null for events built this way.
     */
    public SpawnLeaveEvent(Player p) {
        this.player = p;
        Bukkit.getPluginManager().callEvent(this);
    }

    public SpawnLeaveEvent(Player player, Location to, Location from) {
        this.player = player;
        this.to = to;
        this.from = from;
        Bukkit.getPluginManager().callEvent(this);
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public Player getPlayer() {
        return player;
    }

    public Location getTo() {
        return to;
    }

    public Location getFrom() {
        return from;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
