/*
 * Unregisters a custom spawner when an entity changes its block, in the same way the block-break
 * listener does. Cancelled events are ignored; otherwise the CustomSpawner at that block is
 * removed from MobsHandler's shared spawner list.
 */
package com.telberix.uhcf.handlers.mob.listener;

import com.telberix.uhcf.handlers.mob.MobsHandler;
import com.telberix.uhcf.handlers.mob.object.CustomSpawner;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityChangeBlockEvent;

public class SpawnerEntityChangeBlockEventListener implements Listener {

    private final MobsHandler controller;

    public SpawnerEntityChangeBlockEventListener() {
        controller = MobsHandler.getInstance();
    }

    @EventHandler
    public void onBlockChange(EntityChangeBlockEvent event) {
        // A cancelled change leaves the block as it was, so the spawner stays registered.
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
