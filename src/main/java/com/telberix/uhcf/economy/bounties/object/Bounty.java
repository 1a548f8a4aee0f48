/*
 * Holds one bounty on a player: the UUID, the name, the amount and a millisecond timestamp of when
 * it was set. Only the amount can change afterwards.
 */
package com.telberix.uhcf.economy.bounties.object;

import java.util.UUID;

public class Bounty {

    private final UUID playerUuid;
    private final String playerName;
    private int bountyAmount;
    private final long bountySince;

    /**
     * Stamps bountySince with the current time in epoch milliseconds.
     */
    public Bounty(UUID playerUuid, String playerName, int bountyAmount) {
        this.playerUuid = playerUuid;
        this.playerName = playerName;
        this.bountyAmount = bountyAmount;
        this.bountySince = System.currentTimeMillis();
    }

    /**
     * Takes bountySince from the caller instead of the clock, which keeps an earlier timestamp.
     */
    public Bounty(UUID playerUuid, String playerName, int bountyAmount, long bountySince) {
        this.playerUuid = playerUuid;
        this.playerName = playerName;
        this.bountyAmount = bountyAmount;
        this.bountySince = bountySince;
    }

    public UUID getPlayerUuid() {
        return playerUuid;
    }

    public String getPlayerName() {
        return playerName;
    }

    public int getBountyAmount() {
        return bountyAmount;
    }

    public long getBountySince() {
        return bountySince;
    }

    public void setBountyAmount(int bountyAmount) {
        this.bountyAmount = bountyAmount;
    }
}
