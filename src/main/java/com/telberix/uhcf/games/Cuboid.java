/*
 * Stores a block box as a world name plus integer min and max bounds, sorted from two corners. It
 * tests locations and online players against the box. Bounds are inclusive at both ends, so a box
 * from block 0 to block 0 still holds one block.
 */
package com.telberix.uhcf.games;

import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;

/**
 * An axis-aligned box of whole blocks in one world. Only the world name and block bounds are
 * fields, so it saves through Gson as it stands (inside envoys.json and koths.json).
 */
public class Cuboid {

    private final String worldName;
    private final int minX, minY, minZ;
    private final int maxX, maxY, maxZ;

    /**
     * The corners may come in any order; both must be in the same world.
     */
    public Cuboid(Location corner1, Location corner2) {
        this.worldName = corner1.getWorld().getName();
        this.minX = Math.min(corner1.getBlockX(), corner2.getBlockX());
        this.minY = Math.min(corner1.getBlockY(), corner2.getBlockY());
        this.minZ = Math.min(corner1.getBlockZ(), corner2.getBlockZ());
        this.maxX = Math.max(corner1.getBlockX(), corner2.getBlockX());
        this.maxY = Math.max(corner1.getBlockY(), corner2.getBlockY());
        this.maxZ = Math.max(corner1.getBlockZ(), corner2.getBlockZ());
    }

    public World getWorld() {
        // The world is looked up by name on every call and is null while that world is not loaded.
        return Bukkit.getWorld(worldName);
    }

    public boolean contains(Location location) {
        // A null location, a location without a world, or one in another world counts as outside.
        // Worlds are compared by name.
        if (location == null || location.getWorld() == null || !location.getWorld().getName().equals(worldName)) return false;

        // Compares block coordinates, so x 9.99 counts as block 9 and lies inside a box that ends
        // at 9.
        return location.getBlockX() >= minX && location.getBlockX() <= maxX
                && location.getBlockY() >= minY && location.getBlockY() <= maxY
                && location.getBlockZ() >= minZ && location.getBlockZ() <= maxZ;
    }

    /**
     * The middle of the box, e.g. blocks 0..9 on x give x 5.0.
     */
    public Location getCenter() {
        return new Location(getWorld(), (minX + maxX + 1) / 2.0D, (minY + maxY + 1) / 2.0D, (minZ + maxZ + 1) / 2.0D);
    }

    public Location getCenterWithMinY() {
        // Centred on x and z but at the box's lowest block y; for example, minY 64 gives y 64.0.
        return new Location(getWorld(), (minX + maxX + 1) / 2.0D, minY, (minZ + maxZ + 1) / 2.0D);
    }

    /**
     * The online players standing inside the box.
     */
    public List<Player> getPlayers() {
        // Scans every online player, so the cost grows with the number of players online.
        return Bukkit.getOnlinePlayers().stream()
                .filter(player -> contains(player.getLocation()))
                .collect(Collectors.toList());
    }
}
