/*
 * Holds one bet: the betting player's UUID, the faction bet on, and the amount. All three are
 * final, set once in the constructor with no checks.
 */
package com.telberix.uhcf.economy.toto;

import com.telberix.uhcf.factions.type.PlayerFaction;

import java.util.UUID;

public class TempTotoData {
    private final UUID betPlayer;

    private final PlayerFaction betFaction;

    private final int betAmount;

    public UUID getBetPlayer() {
        return betPlayer;
    }

    public PlayerFaction getBetFaction() {
        return betFaction;
    }

    public int getBetAmount() {
        return betAmount;
    }

    public TempTotoData(UUID betPlayer, PlayerFaction betFaction, int betAmount) {
        this.betPlayer = betPlayer;
        this.betFaction = betFaction;
        this.betAmount = betAmount;
    }

}
