package com.telberix.uhcf.data.userdata.records;

import java.util.UUID;

import org.bukkit.entity.Player;

/**
 * Class to handle last death records, stores UUID of the killer
 * and absolute timestamp when the player died..
 */
public class LastDeathRecord {

    private final UUID killerId;
    private final long timeKilled;

    /**
     * Build this at the moment of death, since timeKilled is taken from the wall clock when the
     * record is created.
     */
    public LastDeathRecord(Player killer) {
        this.killerId = killer.getUniqueId();
        this.timeKilled = System.currentTimeMillis();
    }

    public UUID getKillerId() {
        return killerId;
    }

    public long getTimeKilled() {
        return timeKilled;
    }

}
