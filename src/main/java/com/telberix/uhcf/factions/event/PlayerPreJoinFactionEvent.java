/*
 * Fired before a player joins a player faction, so listeners can block the join by cancelling. The
 * constructor dispatches it after storing the player and faction, so when it returns, isCancelled
 * holds the outcome that the join code should check.
 */
package com.telberix.uhcf.factions.event;

import com.telberix.uhcf.factions.FactionPlayer;
import com.telberix.uhcf.factions.type.PlayerFaction;

import org.bukkit.Bukkit;
import org.bukkit.event.Cancellable;

public class PlayerPreJoinFactionEvent extends FactionEvent implements Cancellable
{
    private final FactionPlayer factionPlayer;
    private final PlayerFaction faction;
    private boolean cancelled;

    public PlayerPreJoinFactionEvent(FactionPlayer factionPlayer, PlayerFaction faction) {
        this.factionPlayer = factionPlayer;
        this.faction = faction;

        Bukkit.getPluginManager().callEvent(this);
    }

    public FactionPlayer getFactionPlayer()
    {
        return factionPlayer;
    }

    public PlayerFaction getFaction()
    {
        return faction;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
