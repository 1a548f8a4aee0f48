/*
 * When a chunk unloads, each registered spawner whose block's chunk ChunkUtil.equalPositionVector
 * matches with the unloading chunk has its entities cleared through MobsHandler.clearEntities. The
 * spawners themselves stay registered.
 */
package com.telberix.uhcf.handlers.mob.listener;

import com.telberix.uhcf.handlers.mob.MobsHandler;
import com.telberix.uhcf.utils.world.ChunkUtil;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.world.ChunkUnloadEvent;

public class SpawnerChunkUnloadEventListener implements Listener {

    private final MobsHandler controller;

    public SpawnerChunkUnloadEventListener() {
        controller = MobsHandler.getInstance();
    }

    @EventHandler
    public void onChunkUnload(ChunkUnloadEvent event) {
        controller.getSpawners().stream().filter(customSpawner -> ChunkUtil.equalPositionVector(customSpawner.getBlock().getChunk(), event.getChunk())).forEach(controller::clearEntities);
    }
}
