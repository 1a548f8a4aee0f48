/*
 * Holds one mob spawner: the block it sits on, the mob type it produces, a cap on how many mobs it
 * keeps, and the list of mobs it has spawned. The block and cap are fixed at construction, while
 * the mob type can be changed later.
 */
package com.telberix.uhcf.handlers.mob.object;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

public class CustomSpawner {

    private final Block block;
    private EntityType entityType;
    /**
     * Starts empty and is returned directly by getEntities, so callers such as MobTasks prune this
     * same list in place.
     */
    private final List<Entity> entities;

    private final int maxAmount;

    public CustomSpawner(Block block, EntityType entityType, int maxAmount) {
        this.maxAmount = maxAmount;
        this.block = block;
        this.entityType = entityType;
        this.entities = new ArrayList<>();
    }

    public Block getBlock() {
        return this.block;
    }

    public void setEntityType(EntityType entityType) {
        this.entityType = entityType;
    }

    public EntityType getEntityType() {
        return this.entityType;
    }

    public List<Entity> getEntities() {
        return this.entities;
    }

    public int getMaxAmount() {
        return this.maxAmount;
    }
}
