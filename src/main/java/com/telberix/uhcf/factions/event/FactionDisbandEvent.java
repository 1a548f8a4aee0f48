/*
 * Announces that a faction is being disbanded, and listeners may cancel it. Dispatch happens
 * inside the constructor, so isCancelled already holds the listeners' verdict when construction
 * returns.
 */
package com.telberix.uhcf.factions.event;

import com.telberix.uhcf.factions.Faction;

import org.bukkit.Bukkit;
import org.bukkit.event.Cancellable;

public class FactionDisbandEvent extends FactionEvent implements Cancellable {

    public enum FactionType {
        PLAYER_FACTION, SYSTEM_FACTION;
    }

    private final Faction faction;
    private boolean cancelled;


    public FactionDisbandEvent(Faction faction) {
        this.faction = faction;

        // Runs after the field is set, so listeners can read getFaction.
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
