/*
 * Holds a per-mob-type drop rate multiplier and an on/off flag that starts off. The no-argument
 * constructor seeds six mob types at 1.0. setDropRateByEntityType only changes rates for types
 * already present, so the seeded keys decide which types can be tuned. The map itself can be
 * swapped wholesale through the setter or the two-argument constructor, which skips the seeding.
 */
package com.telberix.uhcf.handlers.mob.object;

import java.util.HashMap;

import org.bukkit.entity.EntityType;

public class MobDropRate {

    private boolean isActive = false;
    private HashMap<EntityType, Double> entityDropRateMap;

    public MobDropRate() {
        this.initializeEntityDropRateMap();
    }

    /**
     * Checks if an EntityType is already in the EntityDropRateMap
     * **/
    public boolean isEntityInMap(EntityType entityType){
        // Uses get rather than containsKey, so a key mapped to null counts as absent.
        return this.entityDropRateMap.get(entityType) != null;
    }

    /**
     * Based on the entityType input, a drop rate will be returned
     * **/
    public double getDropRateByEntityType(EntityType entityType){
        // The stored Double is unboxed, so call this only for types where isEntityInMap is true.
        return this.entityDropRateMap.get(entityType);
    }

    public void setDropRateByEntityType(EntityType entityType, double newValue){
        // Unknown types are ignored rather than added, so a rate can never be set for, say, a
        // ZOMBIE unless the map is replaced first.
        if(!this.isEntityInMap(entityType)){
            return;
        }
        this.entityDropRateMap.put(entityType, newValue);
    }

    /**
     * Initializes the entityDropRateMap
     * **/
    public void initializeEntityDropRateMap(){
        // A fresh map replaces any previous one, so calling this again resets every rate to 1.0.
        this.entityDropRateMap = new HashMap<>();
        this.entityDropRateMap.put(EntityType.SLIME, 1.0);
        this.entityDropRateMap.put(EntityType.SKELETON, 1.0);
        this.entityDropRateMap.put(EntityType.PIG_ZOMBIE, 1.0);
        this.entityDropRateMap.put(EntityType.ENDERMAN, 1.0);
        this.entityDropRateMap.put(EntityType.MAGMA_CUBE, 1.0);
        this.entityDropRateMap.put(EntityType.BLAZE, 1.0);
    }

    public boolean isActive(){
        return isActive;
    }

    public HashMap<EntityType, Double> getEntityDropRateMap() {
        return this.entityDropRateMap;
    }

    public void setActive(boolean isActive) {
        this.isActive = isActive;
    }

    public void setEntityDropRateMap(HashMap<EntityType, Double> entityDropRateMap) {
        this.entityDropRateMap = entityDropRateMap;
    }

    /**
     * Unlike the no-argument constructor, this one does not seed the map and keeps whatever map is
     * passed in.
     */
    public MobDropRate(boolean isActive, HashMap<EntityType, Double> entityDropRateMap) {
        this.isActive = isActive;
        this.entityDropRateMap = entityDropRateMap;
    }
}
