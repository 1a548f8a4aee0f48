/*
 * Holds the state of one chunk during a rollback: its coordinates, a Y value, a rollback type, and
 * flags and timestamps that other code sets as the chunk goes through queueing, scanning, block
 * restore and water restore. Only the X and Z of the stored chunk are used to find the matching
 * chunk in a world type's main and backup worlds. The class does no work on these values itself;
 * they change only through the setters or, for the public fields, by direct assignment.
 */
package com.telberix.uhcf.world.framework.rollback;

import com.telberix.uhcf.world.framework.rollback.type.RollbackType;
import com.telberix.uhcf.world.type.WorldType;

import org.bukkit.Bukkit;
import org.bukkit.Chunk;

public class RollbackChunk {
    public final Chunk worldChunk;
    /**
     * Starts at 255 and changes only through setBlockY or direct assignment, since the field is
     * public.
     */
    public int blockY = 255;
    public boolean completeRollback;
    public boolean completedSave;
    public boolean postponed;
    /**
     * This and the other time fields are plain longs with no unit enforced here; each stays 0
     * until a caller sets it.
     */
    public long postponedTime;

    private RollbackType rollbackType;

    private boolean forcedRollback;

    private boolean scannedBlocks;

    public long addedToQueueTime;
    public long scanStartTime;
    public long blocksStartTime;

    /**
     * The need and performed flags for blocks, and likewise those for water, are separate fields
     * that start false; setting one never changes the other.
     */
    private boolean needBlocksRollback;

    private boolean performedBlocksRollback;

    public long waterStartTime;

    private boolean needWaterRollback;

    private boolean performedWaterRollback;

    /**
     * Keeps the chunk as given; all flags start false, all times start at 0 and rollbackType
     * starts null.
     */
    public RollbackChunk(Chunk worldChunk) {
        this.worldChunk = worldChunk;
        this.postponed = false;
    }

    /**
     * Looks up the main world by the world type's name and returns its chunk at this chunk's X and
     * Z, so the result can be a different object from worldChunk. If no world with that name is
     * loaded, Bukkit.getWorld returns null and this call throws a NullPointerException.
     */
    public Chunk getChunkFromWorld(WorldType worldType) {
        return Bukkit.getWorld(worldType.getMainWorldName()).getChunkAt(worldChunk.getX(), worldChunk.getZ());
    }

    /**
     * Same lookup against the backup world name: for a stored chunk at (3, -2) it returns the
     * backup world's chunk at (3, -2).
     */
    public Chunk getChunkFromBackupWorld(WorldType worldType) {
        return Bukkit.getWorld(worldType.getBackupWorldName()).getChunkAt(worldChunk.getX(), worldChunk.getZ());
    }

    public Chunk getWorldChunk() {
        return worldChunk;
    }

    public int getBlockY() {
        return blockY;
    }

    public boolean isCompleteRollback() {
        return completeRollback;
    }

    public boolean isCompletedSave() {
        return completedSave;
    }

    public boolean isPostponed() {
        return postponed;
    }

    public long getPostponedTime() {
        return postponedTime;
    }

    public RollbackType getRollbackType() {
        return rollbackType;
    }

    public boolean isForcedRollback() {
        return forcedRollback;
    }

    public boolean isScannedBlocks() {
        return scannedBlocks;
    }

    public long getAddedToQueueTime() {
        return addedToQueueTime;
    }

    public long getScanStartTime() {
        return scanStartTime;
    }

    public long getBlocksStartTime() {
        return blocksStartTime;
    }

    public boolean isNeedBlocksRollback() {
        return needBlocksRollback;
    }

    public boolean isPerformedBlocksRollback() {
        return performedBlocksRollback;
    }

    public long getWaterStartTime() {
        return waterStartTime;
    }

    public boolean isNeedWaterRollback() {
        return needWaterRollback;
    }

    public boolean isPerformedWaterRollback() {
        return performedWaterRollback;
    }

    public void setBlockY(int blockY) {
        this.blockY = blockY;
    }

    public void setCompleteRollback(boolean completeRollback) {
        this.completeRollback = completeRollback;
    }

    public void setCompletedSave(boolean completedSave) {
        this.completedSave = completedSave;
    }

    public void setPostponed(boolean postponed) {
        this.postponed = postponed;
    }

    public void setPostponedTime(long postponedTime) {
        this.postponedTime = postponedTime;
    }

    public void setRollbackType(RollbackType rollbackType) {
        this.rollbackType = rollbackType;
    }

    public void setForcedRollback(boolean forcedRollback) {
        this.forcedRollback = forcedRollback;
    }

    public void setScannedBlocks(boolean scannedBlocks) {
        this.scannedBlocks = scannedBlocks;
    }

    public void setAddedToQueueTime(long addedToQueueTime) {
        this.addedToQueueTime = addedToQueueTime;
    }

    public void setScanStartTime(long scanStartTime) {
        this.scanStartTime = scanStartTime;
    }

    public void setBlocksStartTime(long blocksStartTime) {
        this.blocksStartTime = blocksStartTime;
    }

    public void setNeedBlocksRollback(boolean needBlocksRollback) {
        this.needBlocksRollback = needBlocksRollback;
    }

    public void setPerformedBlocksRollback(boolean performedBlocksRollback) {
        this.performedBlocksRollback = performedBlocksRollback;
    }

    public void setWaterStartTime(long waterStartTime) {
        this.waterStartTime = waterStartTime;
    }

    public void setNeedWaterRollback(boolean needWaterRollback) {
        this.needWaterRollback = needWaterRollback;
    }

    public void setPerformedWaterRollback(boolean performedWaterRollback) {
        this.performedWaterRollback = performedWaterRollback;
    }
}
