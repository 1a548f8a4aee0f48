/*
 * Replaces slime splitting for spawner slimes. The vanilla split is always cancelled, the spawner
 * owning the slime is found by unique id, and MobsHandler spawns the children instead.
 */
package com.telberix.uhcf.handlers.mob.listener;

import com.telberix.uhcf.handlers.mob.MobsHandler;
import com.telberix.uhcf.handlers.mob.object.CustomSpawner;

import org.bukkit.entity.Slime;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.SlimeSplitEvent;

public class SpawnerSlimeSplitEventListener implements Listener {

    private final MobsHandler controller;

    public SpawnerSlimeSplitEventListener() {
        controller = MobsHandler.getInstance();
    }

    @EventHandler
    public void onSpawn(SlimeSplitEvent event) {
        // Cancelled before the lookup, so slimes that belong to no spawner never split at all.
        event.setCancelled(true);
        Slime slime = event.getEntity();
        CustomSpawner spawner = controller.getSpawners().stream().filter(customSpawner -> customSpawner.getEntities().stream().anyMatch(e -> e.getUniqueId().equals(slime.getUniqueId()))).findAny().orElse(null);
        if (spawner == null) {
            return;
        }
        spawner.getEntities().remove(slime);
        // The parent slime leaves the spawner's list and its children are requested one size
        // smaller. For example, a size-4 slime splitting into 3 passes size 3 and count 3.
        controller.spawnAmountOfSlimes(spawner, event.getEntityType(), slime.getSize() - 1, event.getCount());
    }
}
