/*
 * Takes over spawner spawning by cancelling every vanilla spawner spawn. The event is then used
 * either to register the spawner block as a CustomSpawner with the configured per-spawner mob cap,
 * or to keep an already registered spawner's entity type in step with the block.
 */
package com.telberix.uhcf.handlers.mob.listener;

import com.telberix.uhcf.data.configs.Config;
import com.telberix.uhcf.handlers.mob.MobsHandler;
import com.telberix.uhcf.handlers.mob.object.CustomSpawner;

import org.bukkit.Effect;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.EntityType;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.SpawnerSpawnEvent;

public class SpawnerSpawnEventListener implements Listener {

    private final MobsHandler controller;

    public SpawnerSpawnEventListener() {
        controller = MobsHandler.getInstance();
    }

    @EventHandler
    public void spawnEntities(SpawnerSpawnEvent event) {
        event.setCancelled(true);
        Block block = event.getSpawner().getBlock();
        EntityType entityType = event.getEntityType();
        if (controller.containsBlockSpawner(block)) {
            CustomSpawner spawner = controller.getSpawnerByBlock(block);
            // Only the type is updated, so the existing CustomSpawner object stays registered.
            if (spawner.getEntityType() != entityType) {
                spawner.setEntityType(entityType);
            }
            return;
        }
        controller.getSpawners().add(new CustomSpawner(block, entityType, Config.MOB_SPAWNER_MAX_MOB_EACH_SPAWNER));
        // A gold-block step effect one block above the spawner marks its first registration.
        block.getWorld().playEffect(block.getLocation().add(0, 1, 0), Effect.STEP_SOUND, Material.GOLD_BLOCK.getId());
    }
}
