/*
 * Converts locations to and from that comma string, and teleports only after loading the target
 * chunk.
 */
package com.telberix.uhcf.utils;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;

/**
 * Locations are stored in the yml files as "world,x,y,z,yaw,pitch".
 */
public final class LocationUtils {

    private LocationUtils() {
    }

    /**
     * Returns null for a null or malformed value.
     */
    public static Location stringToLocation(String value) {
        if (value == null) return null;
        String[] parts = value.split(",");
        // Needs the world plus x, y and z; with four or five parts, yaw and pitch stay 0.
        if (parts.length < 4) return null;
        try {
            // An unknown world name still gives a Location, with a null world; "world,10.5,64,-3"
            // gives x 10.5, y 64, z -3.
            Location location = new Location(Bukkit.getWorld(parts[0].trim()), Double.parseDouble(parts[1].trim()), Double.parseDouble(parts[2].trim()), Double.parseDouble(parts[3].trim()));
            if (parts.length >= 6) {
                location.setYaw(Float.parseFloat(parts[4].trim()));
                location.setPitch(Float.parseFloat(parts[5].trim()));
            }
            return location;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static String locationToString(Location location) {
        // Always writes all six parts, so the string parses back including yaw and pitch.
        return location.getWorld().getName() + "," + location.getX() + "," + location.getY() + "," + location.getZ() + "," + location.getYaw() + "," + location.getPitch();
    }

    /**
     * Loads the target chunk first, then teleports. Must run on the main thread.
     */
    public static void teleportWithChunkLoad(Player player, Location location) {
        if (!location.getChunk().isLoaded()) location.getChunk().load();
        player.teleport(location);
    }
}
