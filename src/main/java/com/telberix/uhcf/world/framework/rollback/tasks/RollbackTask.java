/*
 * Runs, as a scheduled task, a rollback that restores game-world chunks from a backup copy of the
 * game world. Each run first releases the oldest postponed chunk once five seconds have passed. It
 * then takes the head of the rollback queue through up to three stages: a scan for water that
 * differs from the backup, a water stage that turns differing water, sand and gravel into sponge,
 * and a blocks stage that copies type and data back from the backup. Any stage postpones the chunk
 * through the controller when a player stands in it or when the first running supply drop sits in
 * it. Chunks that finish the blocks stage are completed, with a log line, at the end of the same
 * run.
 */
package com.telberix.uhcf.world.framework.rollback.tasks;

import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.games.supply.SupplyDropController;
import com.telberix.uhcf.utils.Color;
import com.telberix.uhcf.world.framework.rollback.RollbackChunk;
import com.telberix.uhcf.world.framework.rollback.RollbackController;
import com.telberix.uhcf.world.framework.rollback.RollbackManager;
import com.telberix.uhcf.world.framework.rollback.type.RollbackType;
import com.telberix.uhcf.world.type.WorldType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.bukkit.Chunk;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.EnderPearl;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Keeps no progress between runs beyond its two buffer lists. Stage flags live on each
 * RollbackChunk, and the queues are read from RollbackManager.
 */
public class RollbackTask
extends BukkitRunnable {
    private final RollbackController rollbackController = RollbackController.getInstance();
    private final RollbackManager rollbackManager = RollbackManager.getInstance();
    /**
     * Chunks whose blocks stage finished during this run. rollbackBlocksInChunk fills it, and run
     * empties it after sending each completion message.
     */
    private final List<RollbackChunk> removePerformedRollbacks = new ArrayList<RollbackChunk>();
    /**
     * Holds at most one chunk per run, because only the head of the postponed list is checked.
     */
    private final List<RollbackChunk> removePerformedPostpone = new ArrayList<RollbackChunk>();
    private final SupplyDropController supplyDropController = SupplyDropController.getInstance();

    public void run() {
        long diff;
        long cooldown;
        // With a 5000 ms wait, a chunk postponed at t=0 is released on the first run after t=5000.
        if (!this.rollbackManager.getPostponedRollbackChunks().isEmpty()) {
            RollbackChunk postponedChunk = this.rollbackManager.getPostponedRollbackChunks().get(0);
            diff = System.currentTimeMillis() - postponedChunk.getPostponedTime();
            cooldown = 5000L;
            if (diff > cooldown) {
                this.removePerformedPostpone.add(postponedChunk);
            }
        }
        if (!this.removePerformedPostpone.isEmpty()) {
            this.removePerformedPostpone.forEach(postpone -> {
                // The chunk is taken off the postponed list and handed back to the controller to
                // be prepared again.
                this.rollbackManager.unPostponeRollback(postpone);
                this.rollbackController.prepareRollback(postpone);
            });
            this.removePerformedPostpone.clear();
        }
        if (!this.rollbackManager.getRollbackChunks().isEmpty()) {
            // Only the queue head is worked on in a run.
            RollbackChunk rChunk = this.rollbackManager.getRollbackChunks().get(0);
            // A chunk already marked postponed goes ahead even with players in it, so a chunk is
            // held back by players only while it is not marked postponed.
            if (this.playersAreInChunk(rChunk) && !rChunk.isPostponed()) {
                this.rollbackController.postPoneRollback(rChunk);
                return;
            }
            // The scan runs on every visit and sets the flags the next two checks read. Differing
            // water sets need-water; otherwise need-blocks is set.
            this.scanBlocks(rChunk);
            // Read as forced OR (need water AND blocks not yet done), since && binds tighter than
            // ||. The water stage leaves need-blocks set, so both stages can finish in one run.
            if (rChunk.isForcedRollback() || rChunk.isNeedWaterRollback() && !rChunk.isPerformedBlocksRollback()) {
                this.rollbackWaterInChunk(rChunk);
            }
            if (rChunk.isNeedBlocksRollback() && !rChunk.isPerformedBlocksRollback()) {
                this.rollbackBlocksInChunk(rChunk);
            }
        }
        // Nothing finished the blocks stage this run, so there is nothing to complete.
        if (this.removePerformedRollbacks.isEmpty()) {
            return;
        }
        this.removePerformedRollbacks.forEach(rChunk -> {
            // Elapsed milliseconds are divided by 1000 as longs before rounding, so the time is
            // whole seconds: 2750 ms becomes 2 and prints as 2.0. Timing starts from when the
            // chunk was added to the queue.
            double roundOff = (double)Math.round((double)((System.currentTimeMillis() - rChunk.getAddedToQueueTime()) / 1000L) * 100.0) / 100.0;
            this.rollbackController.sendRollbackLogMessage(Language.ROLLBACK_PREFIX + Language.ROLLBACK_STAGING_DONE.replace("<stage>", "" + Color.translate("&e&lTOTAL ROLLBACK")).replace("<x>", "" + rChunk.getWorldChunk().getX()).replace("<z>", "" + rChunk.getWorldChunk().getZ()).replace("<time>", "" + roundOff));
            this.rollbackController.completeRollback(rChunk);
        });
        this.removePerformedRollbacks.clear();
    }

    /**
     * True when any entity in the chunk is a player. Each stage rechecks this for every block, so
     * a player walking in partway through stops the stage.
     */
    private boolean playersAreInChunk(RollbackChunk rChunk) {
        return Arrays.stream(rChunk.getWorldChunk().getEntities()).anyMatch(entity -> entity instanceof Player);
    }

    /**
     * Resends the block's current type and data to each player standing in the chunks the
     * controller reports around the given chunk, so their clients are told of the change.
     */
    private void updateBlocksForPlayersAround(Chunk chunk, Block block) {
        Collection<Chunk> chunksAroundRollback = this.rollbackController.getChunksAroundOriginalChunk(chunk);
        if (chunksAroundRollback.isEmpty()) {
            return;
        }
        chunksAroundRollback.forEach(aroundChunk -> {
            for (Entity entity : aroundChunk.getEntities()) {
                if (!(entity instanceof Player)) continue;
                Player player = (Player)entity;
                player.sendBlockChange(block.getLocation(), block.getType(), block.getData());
            }
        });
    }

    private void rollbackWaterInChunk(RollbackChunk rChunk) {
        // Only the first running supply drop is compared; if its placed location is in this chunk,
        // the chunk is postponed.
        if (!this.supplyDropController.getRunningSupplyDrops().isEmpty()) {
            if (this.supplyDropController.getRunningSupplyDrops().get(0) != null && rChunk.getWorldChunk().equals(this.supplyDropController.getRunningSupplyDrops().get(0).getPlacedLoc().getChunk())) {
                this.rollbackController.postPoneRollback(rChunk);
                return;
            }
        }
        if (this.playersAreInChunk(rChunk) && !rChunk.isPostponed()) {
            this.rollbackController.postPoneRollback(rChunk);
            return;
        }
        // Start time used only for the duration in the log line below.
        rChunk.setWaterStartTime(System.currentTimeMillis());
        int i = 0;
        int posX = 0;
        int posY = 255;
        int posZ = 0;
        // walks every block of the chunk, layer by layer from the top down
        while (i < 80000) {
            // Both guards repeat for every block, so the stage can stop partway. Blocks already
            // turned to sponge stay that way, and the chunk's stage flags are left unchanged.
            if (!this.supplyDropController.getRunningSupplyDrops().isEmpty() && this.supplyDropController.getRunningSupplyDrops().get(0) != null && rChunk.getWorldChunk().equals(this.supplyDropController.getRunningSupplyDrops().get(0).getPlacedLoc().getChunk())) {
                this.rollbackController.postPoneRollback(rChunk);
                return;
            }
            if (this.playersAreInChunk(rChunk) && !rChunk.isPostponed()) {
                this.rollbackController.postPoneRollback(rChunk);
                return;
            }
            Block gameBlock = rChunk.getChunkFromWorld(WorldType.GAME_WORLD).getBlock(posX, posY, posZ);
            Block gameBackupBlock = rChunk.getChunkFromBackupWorld(WorldType.GAME_WORLD).getBlock(posX, posY, posZ);
            // Flowing water, sand or gravel whose type differs from the backup becomes sponge.
            if ((gameBlock.getType() == Material.WATER || gameBlock.getType() == Material.GRAVEL || gameBlock.getType() == Material.SAND) && gameBlock.getType() != gameBackupBlock.getType()) {
                gameBlock.setType(Material.SPONGE);
                this.updateBlocksForPlayersAround(rChunk.getWorldChunk(), gameBlock);
            }
            // Still water, sand or gravel whose data value differs from the backup also becomes
            // sponge. A block just set to sponge by the check above no longer matches here.
            if ((gameBlock.getType() == Material.STATIONARY_WATER || gameBlock.getType() == Material.GRAVEL || gameBlock.getType() == Material.SAND) && gameBlock.getData() != gameBackupBlock.getData()) {
                gameBlock.setType(Material.SPONGE);
                this.updateBlocksForPlayersAround(rChunk.getWorldChunk(), gameBlock);
            }
            // Advances x first, then z, then y. After (15, y, 15) the cursor moves to (0, y-1, 0).
            if (posX < 15) {
                ++posX;
            } else {
                posX = 0;
                if (posZ < 15) {
                    ++posZ;
                } else {
                    posZ = 0;
                    // The walk ends after position (15, 0, 15).
                    if (posY <= 0) break;
                    --posY;
                }
            }
            ++i;
        }
        double roundOff = (double)Math.round((double)((System.currentTimeMillis() - rChunk.getWaterStartTime()) / 1000L) * 100.0) / 100.0;
        this.rollbackController.sendRollbackLogMessage(Language.ROLLBACK_PREFIX + Language.ROLLBACK_STAGING_DONE.replace("<stage>", "" + Language.ROLLBACK_STAGING_TYPE_WATER).replace("<x>", "" + rChunk.getWorldChunk().getX()).replace("<z>", "" + rChunk.getWorldChunk().getZ()).replace("<time>", "" + roundOff));
        // Marks water as done and queues the blocks stage, which later turns the sponge back into
        // the backup's types.
        rChunk.setNeedWaterRollback(false);
        rChunk.setPerformedWaterRollback(true);
        rChunk.setNeedBlocksRollback(true);
        rChunk.setPerformedBlocksRollback(false);
        // Every entity except players and ender pearls is removed from the chunk once the stage
        // ends.
        for (Entity entity : rChunk.getWorldChunk().getEntities()) {
            if (entity instanceof Player || entity instanceof EnderPearl) continue;
            entity.remove();
        }
    }

    private void rollbackBlocksInChunk(RollbackChunk rChunk) {
        if (!this.supplyDropController.getRunningSupplyDrops().isEmpty()) {
            if (this.supplyDropController.getRunningSupplyDrops().get(0) != null && rChunk.getWorldChunk().equals(this.supplyDropController.getRunningSupplyDrops().get(0).getPlacedLoc().getChunk())) {
                this.rollbackController.postPoneRollback(rChunk);
                return;
            }
        }
        if (this.playersAreInChunk(rChunk) && !rChunk.isPostponed()) {
            this.rollbackController.postPoneRollback(rChunk);
            return;
        }
        // Start time used only for the duration in this stage's log line.
        rChunk.setBlocksStartTime(System.currentTimeMillis());
        int i = 0;
        int posX = 0;
        int posY = 255;
        int posZ = 0;
        while (i < 80000) {
            if (!this.supplyDropController.getRunningSupplyDrops().isEmpty() && this.supplyDropController.getRunningSupplyDrops().get(0) != null && rChunk.getWorldChunk().equals(this.supplyDropController.getRunningSupplyDrops().get(0).getPlacedLoc().getChunk())) {
                this.rollbackController.postPoneRollback(rChunk);
                return;
            }
            if (this.playersAreInChunk(rChunk) && !rChunk.isPostponed()) {
                this.rollbackController.postPoneRollback(rChunk);
                return;
            }
            Block gameBlock = rChunk.getChunkFromWorld(WorldType.GAME_WORLD).getBlock(posX, posY, posZ);
            Block gameBackupBlock = rChunk.getChunkFromBackupWorld(WorldType.GAME_WORLD).getBlock(posX, posY, posZ);
            // Block at the same position in the base-rollback world; it is written only for
            // disbanded-faction rollbacks.
            Block gameSaveBase = rChunk.getChunkFromWorld(WorldType.GAME_BASE_ROLLBACK_WORLD).getBlock(posX, posY, posZ);
            // Type and data are compared and copied separately, so a block with a matching type
            // but different data only has its data reset.
            if (gameBlock.getType() != gameBackupBlock.getType()) {
                gameBlock.setType(gameBackupBlock.getType());
                this.updateBlocksForPlayersAround(rChunk.getWorldChunk(), gameBlock);
                // Disbanded-faction rollbacks also copy the restored type into the base-rollback
                // world, keeping it in step with the game world.
                if (rChunk.getRollbackType() == RollbackType.DISBANNED_FACTION) {
                    gameSaveBase.setType(gameBlock.getType());
                }
            }
            if (gameBlock.getData() != gameBackupBlock.getData()) {
                gameBlock.setData(gameBackupBlock.getData());
                this.updateBlocksForPlayersAround(rChunk.getWorldChunk(), gameBlock);
                // Same mirroring for the data value.
                if (rChunk.getRollbackType() == RollbackType.DISBANNED_FACTION) {
                    gameSaveBase.setData(gameBlock.getData());
                }
            }
            if (posX < 15) {
                ++posX;
            } else {
                posX = 0;
                if (posZ < 15) {
                    ++posZ;
                } else {
                    posZ = 0;
                    if (posY <= 0) break;
                    --posY;
                }
            }
            ++i;
        }
        double roundOff = (double)Math.round((double)((System.currentTimeMillis() - rChunk.getBlocksStartTime()) / 1000L) * 100.0) / 100.0;
        this.rollbackController.sendRollbackLogMessage(Language.ROLLBACK_PREFIX + Language.ROLLBACK_STAGING_DONE.replace("<stage>", "" + Language.ROLLBACK_STAGING_TYPE_BLOCKS).replace("<x>", "" + rChunk.getWorldChunk().getX()).replace("<z>", "" + rChunk.getWorldChunk().getZ()).replace("<time>", "" + roundOff));
        // Both stages now count as performed, so the checks in run skip this chunk's stages on a
        // later visit.
        rChunk.setNeedWaterRollback(false);
        rChunk.setPerformedWaterRollback(true);
        rChunk.setNeedBlocksRollback(false);
        rChunk.setPerformedBlocksRollback(true);
        for (Entity entity : rChunk.getWorldChunk().getEntities()) {
            if (entity instanceof Player || entity instanceof EnderPearl) continue;
            entity.remove();
        }
        // Queued here so run can log the total time and call completeRollback after the stage
        // ends.
        this.removePerformedRollbacks.add(rChunk);
    }

    /**
     * Stops at the first water block whose type differs from the backup and flags the chunk for
     * the water stage. In that case no log line is sent and scannedBlocks is not set.
     */
    private void scanBlocks(RollbackChunk rChunk) {
        if (!this.supplyDropController.getRunningSupplyDrops().isEmpty()) {
            if (this.supplyDropController.getRunningSupplyDrops().get(0) != null && rChunk.getWorldChunk().equals(this.supplyDropController.getRunningSupplyDrops().get(0).getPlacedLoc().getChunk())) {
                this.rollbackController.postPoneRollback(rChunk);
                return;
            }
        }
        if (this.playersAreInChunk(rChunk) && !rChunk.isPostponed()) {
            this.rollbackController.postPoneRollback(rChunk);
            return;
        }
        // Start time used only for the duration in this scan's log line.
        rChunk.setScanStartTime(System.currentTimeMillis());
        int i = 0;
        int posX = 0;
        int posY = 255;
        int posZ = 0;
        while (i < 80000) {
            if (!this.supplyDropController.getRunningSupplyDrops().isEmpty() && this.supplyDropController.getRunningSupplyDrops().get(0) != null && rChunk.getWorldChunk().equals(this.supplyDropController.getRunningSupplyDrops().get(0).getPlacedLoc().getChunk())) {
                this.rollbackController.postPoneRollback(rChunk);
                return;
            }
            if (this.playersAreInChunk(rChunk) && !rChunk.isPostponed()) {
                this.rollbackController.postPoneRollback(rChunk);
                return;
            }
            Block gameBlock = rChunk.getChunkFromWorld(WorldType.GAME_WORLD).getBlock(posX, posY, posZ);
            Block gameBackupBlock = rChunk.getChunkFromBackupWorld(WorldType.GAME_WORLD).getBlock(posX, posY, posZ);
            // Matches only when the game block is flowing or still water and the backup block at
            // the same position has a different type, such as air.
            if ((gameBlock.getType() == Material.WATER || gameBlock.getType() == Material.STATIONARY_WATER) && gameBlock.getType() != gameBackupBlock.getType()) {
                rChunk.setNeedWaterRollback(true);
                rChunk.setPerformedWaterRollback(false);
                return;
            }
            if ((gameBlock.getType() == Material.WATER || gameBlock.getType() == Material.STATIONARY_WATER) && gameBlock.getType() != gameBackupBlock.getType()) {
                rChunk.setNeedWaterRollback(true);
                rChunk.setPerformedWaterRollback(false);
                return;
            }
            if (posX < 15) {
                ++posX;
            } else {
                posX = 0;
                if (posZ < 15) {
                    ++posZ;
                } else {
                    posZ = 0;
                    if (posY <= 0) break;
                    --posY;
                }
            }
            ++i;
        }
        // The log line carries the water stage label with the same whole-second duration as the
        // other stages.
        double roundOff = (double)Math.round((double)((System.currentTimeMillis() - rChunk.getScanStartTime()) / 1000L) * 100.0) / 100.0;
        this.rollbackController.sendRollbackLogMessage(Language.ROLLBACK_PREFIX + Language.ROLLBACK_STAGING_DONE.replace("<stage>", "" + Language.ROLLBACK_STAGING_TYPE_WATER).replace("<x>", "" + rChunk.getWorldChunk().getX()).replace("<z>", "" + rChunk.getWorldChunk().getZ()).replace("<time>", "" + roundOff));
        // Reaching this point means no differing water was found, so the chunk goes straight to
        // the blocks stage.
        rChunk.setScannedBlocks(true);
        rChunk.setNeedWaterRollback(false);
        rChunk.setPerformedWaterRollback(false);
        rChunk.setNeedBlocksRollback(true);
        rChunk.setPerformedBlocksRollback(false);
        // As in the other stages, every entity except players and ender pearls is cleared from the
        // chunk.
        for (Entity entity : rChunk.getWorldChunk().getEntities()) {
            if (entity instanceof Player || entity instanceof EnderPearl) continue;
            entity.remove();
        }
    }
}
