// Stand-in for the Bukkit 1.8.8 API: org.bukkit.block.CreatureSpawner.
package org.bukkit.block;

import org.bukkit.entity.EntityType;

public interface CreatureSpawner extends BlockState {
    void setSpawnedType(EntityType type);
}
