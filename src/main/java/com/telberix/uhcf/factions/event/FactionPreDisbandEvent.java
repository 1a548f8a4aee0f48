/*
 * Fired before a faction is disbanded, naming the faction and the command sender who asked for it,
 * so that listeners can veto by cancelling. The constructor dispatches it after both fields are
 * assigned, and the caller then reads isCancelled to decide whether to go on.
 */
package com.telberix.uhcf.factions.event;

import com.telberix.uhcf.factions.Faction;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.event.Cancellable;

public class FactionPreDisbandEvent extends FactionEvent implements Cancellable{
    private final Faction faction;
    private final CommandSender sender;
    private boolean cancelled;

    public FactionPreDisbandEvent(Faction faction, CommandSender sender) {
        this.faction = faction;
        this.sender = sender;

        Bukkit.getPluginManager().callEvent(this);
    }

    public Faction getFaction() {
        return this.faction;
    }

    public CommandSender getSender() {
        return this.sender;
    }

    public boolean isCancelled() {
        return this.cancelled;
    }

    public void setCancelled(boolean cancel) {
        this.cancelled = cancel;
    }
}
