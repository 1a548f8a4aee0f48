/*
 * A repeating Bukkit task that asks each chunk hopper in the handler's list to pick up dropped
 * items, and does nothing when that list is null or empty.
 */
package com.telberix.uhcf.handlers.chunkhopper.task;

import com.telberix.uhcf.handlers.chunkhopper.ChunkHopper;
import com.telberix.uhcf.handlers.chunkhopper.ChunkHopperHandler;

import org.bukkit.scheduler.BukkitRunnable;

public class ChunkHopperTask extends BukkitRunnable {

    private final ChunkHopperHandler chunkHopperHandler;

    public ChunkHopperTask() {
        this.chunkHopperHandler = ChunkHopperHandler.getInstance();
    }

    @Override
    public void run() {
        // Null is tested first so that the isEmpty call cannot throw.
        if(chunkHopperHandler.getChunkHopperList() == null || chunkHopperHandler.getChunkHopperList().isEmpty()) {
            return;
        }
        chunkHopperHandler.getChunkHopperList().forEach(ChunkHopper::pickUpDroppedItems);
    }

}
