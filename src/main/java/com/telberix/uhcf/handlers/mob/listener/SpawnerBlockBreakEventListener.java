/*
 * Unregisters a custom spawner when its block is broken. Uncancelled block breaks are checked
 * against MobsHandler's spawners, and the matching CustomSpawner is removed from the shared
 * spawner list.
 */
package com.telberix.uhcf.handlers.mob.listener;

import com.telberix.uhcf.handlers.mob.MobsHandler;
import com.telberix.uhcf.handlers.mob.object.CustomSpawner;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;

public class SpawnerBlockBreakEventListener implements Listener {

    private final MobsHandler controller;

    public SpawnerBlockBreakEventListener() {
        controller = MobsHandler.getInstance();
    }

    @EventHandler
    public void onBlockBreak(BlockBreakEvent event) {
        // A cancelled break leaves the block in place, so the spawner stays registered.
        if (event.isCancelled()) {
            return;
        }
        if (!controller.containsBlockSpawner(event.getBlock())) {
            return;
        }
        CustomSpawner customSpawner = controller.getSpawnerByBlock(event.getBlock());
        controller.getSpawners().remove(customSpawner);
    }
}
