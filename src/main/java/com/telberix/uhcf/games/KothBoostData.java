/*
 * Per-faction record for one running KOTH. The faction is fixed; the boost and the damage dealt
 * can be set freely.
 */
package com.telberix.uhcf.games;

import com.telberix.uhcf.factions.type.PlayerFaction;

import lombok.Getter;
import lombok.Setter;

/**
 * A faction's record in one running KOTH: its cap boost (1 = normal speed) and the damage its
 * members dealt, by which RunningKoth ranks the factions.
 */
@Getter
@Setter
public class KothBoostData {

    private final PlayerFaction playerFaction;
    private double factionKothBoost;
    private double damageDealt;

    public KothBoostData(PlayerFaction playerFaction) {
        this.playerFaction = playerFaction;
        // The boost starts at 1, which is normal speed; damageDealt starts at 0.
        this.factionKothBoost = 1D;
    }
}
