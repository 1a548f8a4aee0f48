/*
 * Periodic task that, for each spawner the mob handler knows, first drops dead entities from its
 * tracked list and then asks the handler to spawn more. The pruning pass runs over all spawners
 * before any spawning starts.
 */
package com.telberix.uhcf.handlers.mob.tasks;

import com.telberix.uhcf.handlers.mob.MobsHandler;

import java.util.stream.Collectors;

import org.bukkit.entity.Entity;
import org.bukkit.scheduler.BukkitRunnable;

public class MobTasks extends BukkitRunnable {

    private final MobsHandler controller = MobsHandler.getInstance();

    @Override
    public void run() {
        // Dead entities are collected into a separate list first, then removed in one removeAll
        // call.
        controller.getSpawners().forEach(x -> x.getEntities().removeAll(x.getEntities().stream().filter(Entity::isDead).collect(Collectors.toList())));
        controller.getSpawners().forEach(controller::spawnRandomAmountOfEntities);
    }

}
