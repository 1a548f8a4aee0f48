/*
 * Watches player block placement, block breaking and bucket emptying, and sends the touched block
 * through one decision. A change inside the player's own faction claim schedules a base save. A
 * change in wilderness or warzone in the game world creates a chunk rollback, or re-types and
 * postpones one that already exists. The state lives in the RollbackController, RollbackManager
 * and ClaimManager singletons captured as fields. A faction raid event cancels all pending base
 * rollbacks and saves for that faction.
 */
package com.telberix.uhcf.world.framework.rollback.listener;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.factions.Faction;
import com.telberix.uhcf.factions.FactionsManager;
import com.telberix.uhcf.factions.claim.ClaimManager;
import com.telberix.uhcf.factions.event.FactionRaidedEvent;
import com.telberix.uhcf.factions.type.PlayerFaction;
import com.telberix.uhcf.factions.type.WarzoneFaction;
import com.telberix.uhcf.factions.type.WildernessFaction;
import com.telberix.uhcf.timer.TimerManager;
import com.telberix.uhcf.timer.custom.RollbackTimer;
import com.telberix.uhcf.utils.Color;
import com.telberix.uhcf.world.framework.rollback.BaseSavedChunk;
import com.telberix.uhcf.world.framework.rollback.RollbackChunk;
import com.telberix.uhcf.world.framework.rollback.RollbackController;
import com.telberix.uhcf.world.framework.rollback.RollbackManager;
import com.telberix.uhcf.world.framework.rollback.type.RollbackType;
import com.telberix.uhcf.world.type.WorldType;

import org.bukkit.Chunk;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerBucketEmptyEvent;

public class RollbackBlocksChangeListener implements Listener {

    /**
     * These getInstance calls run when the listener object is constructed, so the singletons must
     * already be usable at that point.
     */
    private final RollbackController controller = RollbackController.getInstance();
    private final RollbackManager rollbackManager = RollbackManager.getInstance();
    private final ClaimManager claimManager = ClaimManager.getInstance();

    // player mechanics
    @EventHandler
    public void onBlockPlace(BlockPlaceEvent event) {
        Block block = event.getBlock();

        checkAndRollbackClaim(block, event.getPlayer());
    }

    @EventHandler
    public void onBlockBreak(BlockBreakEvent event) {
        Block block = event.getBlock();

        checkAndRollbackClaim(block, event.getPlayer());
    }

    @EventHandler
    public void onBucketEmpty(PlayerBucketEmptyEvent event) {
        // For bucket emptying the clicked block is used, so the claim and chunk are taken from
        // that block's position rather than from where the liquid lands.
        Block block = event.getBlockClicked();

        checkAndRollbackClaim(block, event.getPlayer());
    }

    @EventHandler
    public void onFactionRaidable(FactionRaidedEvent event) {
        // Cancel all rollback saves.
        // Cancel all base rollbacks.
        PlayerFaction playerFaction = event.getGotRaidableByOtherFaction();

        // Cancellation is keyed by the faction id, and the listener keeps no per-faction state of
        // its own that would need clearing.
        controller.cancelAllBaseRollbacksAndSaves(playerFaction.getId());
    }


    private void checkAndRollbackClaim(Block block, Player player) {
        Location location = block.getLocation();

        // get faction at location player is building.
        Faction faction = ClaimManager.getInstance().getFactionAt(location);

        // get player faction
        PlayerFaction playerFaction = FactionsManager.getInstance().getPlayerFaction(player);

        // Base saving applies only when the block lies in a player faction claim whose id equals
        // the acting player's faction id. A player with no faction, or one building in another
        // faction's claim, falls through to the rollback checks below, which reject any claim that
        // is not warzone or wilderness.
        if (faction != null && playerFaction != null && faction instanceof PlayerFaction && faction.getId() == playerFaction.getId()) {
            // Handle base saving...
            if (playerFaction.isRaidable()) {
                return;
            }

            if (rollbackManager.isBaseRollbackInQueue(playerFaction)) {
                return;
            }

            // A save already registered for the faction is passed to prepareBaseSave again. A new
            // BaseSavedChunk is built only when the manager has none for this faction id.
            BaseSavedChunk baseSavedChunk = rollbackManager.getBaseSaveByFactionId(faction.getId());
            if (baseSavedChunk == null) {
                baseSavedChunk = new BaseSavedChunk(playerFaction);
            }

            controller.prepareBaseSave(baseSavedChunk);
            return;
        }

        if (checkIfCanBeRollbacked(block, player)) {
            RollbackTimer rollbackTimer = TimerManager.getInstance().getRollbackTimer();

            Chunk chunk = location.getChunk();
            // The type is recalculated on every qualifying change, so a chunk that is already
            // scheduled picks up the latest type before it is postponed.
            RollbackType rollbackType = controller.getCalculatedRollbackType(chunk);

            // ----- 0. Check if there is an instance already postponned;
            // ----- 1. Check if in timer.
            // ----- 2. Check if a chunk is registered in the rollback queue;

            if (rollbackManager.isPostPonedRollbackByChunk(chunk)) {
                RollbackChunk rollbackChunk = rollbackManager.getPostponedChunkByChunk(chunk);
                rollbackChunk.setRollbackType(rollbackType);
                controller.postPoneRollback(rollbackChunk);
                return;
            }

            if (rollbackTimer.isActive(chunk)) {
                RollbackChunk rollbackChunk = rollbackTimer.getChunk(chunk);
                rollbackChunk.setRollbackType(rollbackType);
                controller.postPoneRollback(rollbackChunk);
                return;
            }

            if (rollbackManager.isQueuedRollbackByChunk(chunk)) {
                RollbackChunk rollbackChunk = rollbackManager.getRollbackChunkByChunk(chunk);
                // Only this branch keeps the queued chunk's previous type when the calculation
                // returns null; the postponed and timer branches assign the result as it is.
                if (rollbackType != null) {
                    rollbackChunk.setRollbackType(rollbackType);
                }

                controller.postPoneRollback(rollbackChunk);
                return;
            }

            // If we passed all those IFS then the chunk is free of rollback.
            controller.sendRollbackLogMessage(Language.ROLLBACK_PREFIX + Color.translate("&dChunk at &7x<x> z<z> &6creating new"
                    .replace("<x>", chunk.getX() + "").replace("<z>", chunk.getZ() + "")));

            // A fresh RollbackChunk is built only on this path and goes through the same
            // prepareRollback call that the force subcommand uses.
            RollbackChunk rollbackChunk = new RollbackChunk(chunk);
            rollbackChunk.setRollbackType(rollbackType);
            controller.prepareRollback(rollbackChunk);
        }
    }

    /**
     * Checks whether a block change by the player should schedule a rollback:
     * not a creative op, not in staff mode, inside warzone or wilderness and
     * in the game world.
     *
     * @param block  the block interacted.
     * @param player the player that interacted.
     * @return true if the chunk may be rolled back
     */
    private boolean checkIfCanBeRollbacked(Block block, Player player) {
        Location location = block.getLocation();

        Chunk chunk = location.getChunk();

        // Each failed check logs its reason together with the chunk coordinates before returning
        // false. Only a player who is both in creative and op is excluded here, so a creative
        // non-op still passes this check.
        if (player.getGameMode() == GameMode.CREATIVE && player.isOp()) {
            controller.sendRollbackLogMessage(Language.ROLLBACK_PREFIX + Color.translate("&fChecking chunk: <x> <z>, &cfalse -> creative/op.".replace("<x>", chunk.getX() + "").replace("<z>", chunk.getZ() + "")));
            return false;
        }

        if (UHCF.getInstance().getStaffModeController().isInStaffMode(player)) {
            controller.sendRollbackLogMessage(Language.ROLLBACK_PREFIX + Color.translate("&fChecking chunk: <x> <z>, &cfalse -> staffmode.".replace("<x>", chunk.getX() + "").replace("<z>", chunk.getZ() + "")));
            return false;
        }

        // Any claim other than warzone or wilderness is rejected, including player faction claims;
        // a null result also fails both instanceof tests.
        Faction faction = claimManager.getFactionAt(location);
        if (!(faction instanceof WarzoneFaction) && !(faction instanceof WildernessFaction)) {
            controller.sendRollbackLogMessage(Language.ROLLBACK_PREFIX + Color.translate("&fChecking chunk: <x> <z>, &cfalse -> !warzone / !wildereness.".replace("<x>", chunk.getX() + "").replace("<z>", chunk.getZ() + "")));
            return false;
        }

        // The world is read from the player, not from the block, and its name must exactly equal
        // the game world's main world name.
        if (!player.getWorld().getName().equals(WorldType.GAME_WORLD.getMainWorldName())) {
            // we're not in game world.
            controller.sendRollbackLogMessage(Language.ROLLBACK_PREFIX + Color.translate("&fChecking chunk: <x> <z>, &cfalse, world != gameworld.".replace("<x>", chunk.getX() + "").replace("<z>", chunk.getZ() + "")));
            return false;
        }

        // The success log is sent only once all four checks have passed.
        controller.sendRollbackLogMessage(Language.ROLLBACK_PREFIX + Color.translate("&fChecking chunk: <x> <z>, &atrue.".replace("<x>", chunk.getX() + "").replace("<z>", chunk.getZ() + "")));
        return true;
    }

}
