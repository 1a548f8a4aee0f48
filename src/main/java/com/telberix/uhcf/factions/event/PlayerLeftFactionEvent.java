/*
 * Reports that a player has left a player faction, along with the reason. It is neither
 * cancellable nor dispatched by its constructor, so the caller fires it.
 */
package com.telberix.uhcf.factions.event;

import com.telberix.uhcf.factions.FactionPlayer;
import com.telberix.uhcf.factions.type.PlayerFaction;

public class PlayerLeftFactionEvent extends FactionEvent
{
    public enum LeaveReason
    {
        KICK,
        LEAVE,
        DISBAND,
    }

    private final FactionPlayer factionPlayer;
    private final PlayerFaction faction;
    /**
     * Typed as PlayerPreLeaveFactionEvent.LeaveReason rather than the nested LeaveReason declared
     * above, so callers pass that class's constants.
     */
    private final PlayerPreLeaveFactionEvent.LeaveReason reason;

    public PlayerLeftFactionEvent(FactionPlayer factionPlayer, PlayerFaction faction, PlayerPreLeaveFactionEvent.LeaveReason reason) {
        this.factionPlayer = factionPlayer;
        this.faction = faction;
        this.reason = reason;
    }

    public FactionPlayer getFactionPlayer()
    {
        return factionPlayer;
    }

    public PlayerFaction getFaction()
    {
        return faction;
    }

    public PlayerPreLeaveFactionEvent.LeaveReason getReason()
    {
        return reason;
    }
}
