/*
 * Holds one rectangular claim as a world name and an inclusive block range on X and Z, with no Y
 * bound, so it covers each column from the bottom of the world to the top. ClaimManager keeps
 * these in memory and stores them with Gson. Callers test a location with contains and resolve the
 * owning faction at call time with getOwner.
 */
package com.telberix.uhcf.factions.claim;

import com.telberix.uhcf.factions.Faction;
import com.telberix.uhcf.factions.FactionsManager;

import lombok.Getter;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;

import java.util.UUID;

/**
 * A claimed area: every block column from (minX, minZ) to (maxX, maxZ), both included, in one
 * world. The owner is kept by id and looked up, so the JSON holds no faction.
 */
@Getter
public class Claim {

    /**
     * Resolved through FactionsManager on every getOwner call, so the owner is never cached in the
     * claim.
     */
    private final UUID ownerId;
    private final String worldName;
    private final int minX;
    private final int minZ;
    private final int maxX;
    private final int maxZ;

    /**
     * The corners may be given in any order.
     */
    public Claim(Faction owner, Location corner1, Location corner2) {
        this.ownerId = owner.getId();
        this.worldName = corner1.getWorld().getName();
        // Normalizing here lets contains use plain range checks. For example, corners at x 10 and
        // x -4 give minX -4 and maxX 10.
        this.minX = Math.min(corner1.getBlockX(), corner2.getBlockX());
        this.minZ = Math.min(corner1.getBlockZ(), corner2.getBlockZ());
        this.maxX = Math.max(corner1.getBlockX(), corner2.getBlockX());
        this.maxZ = Math.max(corner1.getBlockZ(), corner2.getBlockZ());
    }

    /**
     * Null once the owner is gone.
     */
    public Faction getOwner() {
        return FactionsManager.getInstance().getFactionByUuid(ownerId);
    }

    public World getWorld() {
        return Bukkit.getWorld(worldName);
    }

    /**
     * The middle column, on its highest block.
     */
    public Location getCenter() {
        World world = getWorld();
        // Integer division truncates toward zero. minX 0 and maxX 9 give column 4, centered at
        // 4.5. minX -3 and maxX 0 give -1.
        int x = (minX + maxX) / 2;
        int z = (minZ + maxZ) / 2;
        return new Location(world, x + 0.5, world.getHighestBlockYAt(x, z), z + 0.5);
    }

    public boolean contains(Location location) {
        // Worlds are compared by name, not by object, and a location with no world is never
        // inside.
        return location.getWorld() != null && location.getWorld().getName().equals(worldName)
                && location.getBlockX() >= minX && location.getBlockX() <= maxX
                && location.getBlockZ() >= minZ && location.getBlockZ() <= maxZ;
    }
}
