/*
 * Builds one rollback chunk for each of a player faction's claims when the object is constructed,
 * and carries two flags that callers set to track this faction's progress in a rollback. The
 * constructor stores the faction before building the list because setupAllChunks reads it; both
 * flags start false and change only through their setters.
 */
package com.telberix.uhcf.world.framework.rollback;

import com.telberix.uhcf.factions.claim.Claim;
import com.telberix.uhcf.factions.type.PlayerFaction;

import java.util.ArrayList;
import java.util.List;

public class BaseSavedChunk {
    public PlayerFaction playerFaction;
    // One chunk per faction claim that we need to restore
    public List<RollbackChunk> savedChunks;

    private boolean firstToRollback;

    private boolean hasBeenStarted;

    public BaseSavedChunk(PlayerFaction playerFaction) {
        this.playerFaction = playerFaction;
        this.savedChunks = setupAllChunks();
    }

    /**
     * Captures only the chunk holding each claim's center, not every chunk the claim covers, so
     * two claims centered in one chunk give two separate entries. A null claim list yields an
     * empty list, and calling this again returns a fresh list without replacing savedChunks.
     */
    public List<RollbackChunk> setupAllChunks() {
        List<RollbackChunk> savedChunks = new ArrayList<>();
        List<Claim> factionClaims = playerFaction.getClaims();

        if (factionClaims == null) {
            return savedChunks;
        }

        for (Claim claim : factionClaims) {
            RollbackChunk rollbackChunk = new RollbackChunk(claim.getWorld().getChunkAt(claim.getCenter()));
            savedChunks.add(rollbackChunk);
        }

        return savedChunks;
    }

    public PlayerFaction getPlayerFaction() {
        return playerFaction;
    }

    public List<RollbackChunk> getSavedChunks() {
        return savedChunks;
    }

    public boolean isFirstToRollback() {
        return firstToRollback;
    }

    public boolean isHasBeenStarted() {
        return hasBeenStarted;
    }

    public void setFirstToRollback(boolean firstToRollback) {
        this.firstToRollback = firstToRollback;
    }

    public void setHasBeenStarted(boolean hasBeenStarted) {
        this.hasBeenStarted = hasBeenStarted;
    }
}
