/*
 * Holds what the rollback JSON files store for each entry: chunk coordinates, a faction id, or
 * both.
 */
package com.telberix.uhcf.world.framework.rollback;

import com.telberix.uhcf.factions.type.PlayerFaction;

import java.util.UUID;

import lombok.Getter;
import org.bukkit.Chunk;

public class RollbackRecord {

    @Getter private int chunkX, chunkZ;
    @Getter private UUID factionId;

    /**
     * A null chunk leaves both coordinates at zero; a null faction leaves factionId null.
     */
    public RollbackRecord(Chunk chunk, PlayerFaction playerFaction) {
        if(chunk != null) {
            this.chunkX = chunk.getX();
        }
        if(chunk != null) {
            this.chunkZ = chunk.getZ();
        }
        if(playerFaction != null) {
            this.factionId = playerFaction.getId();
        }
    }

}
