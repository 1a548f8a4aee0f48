// Stand-in for CraftBukkit's CraftCreatureSpawner (v1_8_R3): the spawned type and delay of a spawner.
package org.bukkit.craftbukkit.v1_8_R3.block;

import org.bukkit.block.CreatureSpawner;
import org.bukkit.entity.EntityType;

public class CraftCreatureSpawner extends CraftBlockState implements CreatureSpawner {
    private EntityType spawnedType;
    private int delay;

    public CraftCreatureSpawner(CraftBlock block) {
        super(block);
        spawnedType = info().spawnedType;
        delay = info().delay;
    }

    /**
     * Kept until update(); in CraftBukkit 1.8 the spawner changes at once.
     */
    @Override public void setSpawnedType(EntityType type) { this.spawnedType = type; }

    @Override
    public boolean update(boolean force) {
        if (!super.update(force)) return false;
        info().spawnedType = spawnedType;
        info().delay = delay;
        return true;
    }
}
