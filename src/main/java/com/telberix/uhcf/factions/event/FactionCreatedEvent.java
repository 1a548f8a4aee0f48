/*
 * Announces that a faction has been created and lets listeners cancel it. The constructor fires
 * the event itself, so the caller creates it and then reads isCancelled on the same object.
 */
package com.telberix.uhcf.factions.event;

import com.telberix.uhcf.factions.Faction;

import org.bukkit.Bukkit;
import org.bukkit.event.Cancellable;

public class FactionCreatedEvent extends FactionEvent implements Cancellable {

    public enum FactionType {
        PLAYER_FACTION, SYSTEM_FACTION;
    }

    private final Faction faction;
    private boolean cancelled;


    public FactionCreatedEvent(Faction faction) {
        this.faction = faction;

        Bukkit.getPluginManager().callEvent(this);
    }

    public Faction getFaction() {
        return faction;
    }

    public boolean isCancelled() {
        return this.cancelled;
    }

    public void setCancelled(boolean cancel) {
        this.cancelled = cancel;
    }

}
