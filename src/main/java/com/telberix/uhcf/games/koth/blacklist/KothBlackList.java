/*
 * Records one KOTH winner for the ban, built either from a player, keeping only the UUID, or from
 * a faction, so exactly one of the two fields is set and the other stays null.
 */
package com.telberix.uhcf.games.koth.blacklist;

import com.telberix.uhcf.factions.type.PlayerFaction;

import java.util.UUID;

import lombok.Getter;
import org.bukkit.entity.Player;

/**
 * A KOTH winner to be banned from KOTHs: a factionless capper, or the capper's whole faction.
 */
@Getter
public class KothBlackList {

    private final UUID playerId;
    private final PlayerFaction playerFaction;

    public KothBlackList(Player player) {
        this.playerId = player.getUniqueId();
        this.playerFaction = null;
    }

    public KothBlackList(PlayerFaction playerFaction) {
        this.playerId = null;
        this.playerFaction = playerFaction;
    }
}
