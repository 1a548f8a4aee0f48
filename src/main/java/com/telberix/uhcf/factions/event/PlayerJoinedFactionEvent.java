/*
 * Reports that a player has joined a player faction. It is not cancellable and its constructor
 * does not dispatch it, so the caller has to fire it.
 */
package com.telberix.uhcf.factions.event;

import com.telberix.uhcf.factions.FactionPlayer;
import com.telberix.uhcf.factions.type.PlayerFaction;

public class PlayerJoinedFactionEvent extends FactionEvent
{
    private final FactionPlayer factionPlayer;
    private final PlayerFaction faction;

    public PlayerJoinedFactionEvent(FactionPlayer factionPlayer, PlayerFaction faction) {
        this.factionPlayer = factionPlayer;
        this.faction = faction;
    }

    public FactionPlayer getFactionPlayer()
    {
        return factionPlayer;
    }

    public PlayerFaction getFaction()
    {
        return faction;
    }
}
