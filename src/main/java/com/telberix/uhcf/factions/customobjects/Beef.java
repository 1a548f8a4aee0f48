/*
 * Holds one player's running tallies of ores mined and mobs killed, keyed by a fixed UUID next to
 * a display name that can be changed. Three constructors cover a live Player, a bare UUID and
 * name, or a full set of stored values, and the first two start both counters at zero. The
 * counters are public fields and also have setters, so callers can update them either way.
 */
package com.telberix.uhcf.factions.customobjects;

import java.util.UUID;

import org.bukkit.entity.Player;

public class Beef {

    public final UUID playerId;
    public String playerName;
    public int oresMined, mobsKilled;

    /**
     * Sums the two counters; for example, 12 ores and 3 mobs give 15.
     */
    public int getTotalBeef() {
        return oresMined + mobsKilled;
    }

    public Beef(Player player) {
        this.playerId = player.getUniqueId();
        this.playerName = player.getName();
        this.oresMined = 0;
        this.mobsKilled = 0;
    }

    public Beef(UUID playerId, String playerName) {
        this.playerId = playerId;
        this.playerName = playerName;
        this.oresMined =0;
        this.mobsKilled = 0;
    }


    public UUID getPlayerId() {
        return playerId;
    }

    public String getPlayerName() {
        return playerName;
    }

    public int getOresMined() {
        return oresMined;
    }

    public int getMobsKilled() {
        return mobsKilled;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public void setOresMined(int oresMined) {
        this.oresMined = oresMined;
    }

    public void setMobsKilled(int mobsKilled) {
        this.mobsKilled = mobsKilled;
    }

    public Beef(UUID playerId, String playerName, int oresMined, int mobsKilled) {
        this.playerId = playerId;
        this.playerName = playerName;
        this.oresMined = oresMined;
        this.mobsKilled = mobsKilled;
    }
}
