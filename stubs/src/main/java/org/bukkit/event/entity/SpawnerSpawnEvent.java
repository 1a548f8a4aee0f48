// Stand-in for the Bukkit 1.8.8 API: org.bukkit.event.entity.SpawnerSpawnEvent.
package org.bukkit.event.entity;

import org.bukkit.block.CreatureSpawner;
import org.bukkit.entity.Entity;

public class SpawnerSpawnEvent extends EntitySpawnEvent {
    private final CreatureSpawner spawner;

    public SpawnerSpawnEvent(Entity entity, CreatureSpawner spawner) {
        super(entity);
        this.spawner = spawner;
    }

    public CreatureSpawner getSpawner() { return spawner; }
}
