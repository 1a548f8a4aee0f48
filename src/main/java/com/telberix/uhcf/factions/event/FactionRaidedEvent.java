/*
 * Records which player faction raided which other one. Its constructor does not dispatch it and it
 * cannot be cancelled, so the caller must fire it.
 */
package com.telberix.uhcf.factions.event;

import com.telberix.uhcf.factions.type.PlayerFaction;

public class FactionRaidedEvent extends FactionEvent
{
    private final PlayerFaction gotRaidableByOtherFaction;
    private final PlayerFaction whoRaidedOtherFaction;

    /**
     * The raider comes first and the raided faction second, the reverse of the field order.
     */
    public FactionRaidedEvent(PlayerFaction whoRaidedOtherFaction, PlayerFaction gotRaidableByOtherFaction)
    {
        this.whoRaidedOtherFaction = whoRaidedOtherFaction;
        this.gotRaidableByOtherFaction = gotRaidableByOtherFaction;
    }

    public PlayerFaction getGotRaidableByOtherFaction()
    {
        return gotRaidableByOtherFaction;
    }

    public PlayerFaction getWhoRaidedOtherFaction()
    {
        return whoRaidedOtherFaction;
    }
}
