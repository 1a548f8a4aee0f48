/*
 * Holds one player's hostage state: the hit allowance, the seconds left, a growth multiplier, the
 * time of the last hit dealt and the location where the hostage began. The listeners and
 * HostageTask change these counters, and isInRange measures distance from the starting location.
 */
package com.telberix.uhcf.handlers.hostage.framework;

import com.telberix.uhcf.data.configs.Config;
import com.telberix.uhcf.utils.Point;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class Hostage {

    private final Player player;
    private final Location safeLocation;
    private int hits;
    private long lastDamage;


    /**
     * Starts at zero by Java default; HostageTask adds one each time it grants extra hits.
     */
    private int multiplier;
    private int seconds;

    private Location hostageLocation;

    public Hostage(Player player, Location safeLocation) {
        this.player = player;
        this.safeLocation = safeLocation;

        this.hostageLocation = player.getLocation();

        // Set to the creation time so that HostageTask's 45-second no-damage check counts from the
        // start.
        this.lastDamage = System.currentTimeMillis();

        this.hits = Config.HOSTAGE_START_HITS;
        this.seconds = Config.HOSTAGE_TIMER_DURATION;

        this.hostageLocation = player.getLocation();
    }

    public Player getPlayer() {
        return player;
    }

    public int getHits() {
        return hits;
    }

    public void increaseHits(int value) {
        this.hits += value;
    }

    public void decreaseHits(int value) {
        this.hits -= value;
    }

    public boolean hasHits() {
        return hits > 0;
    }

    public Location getSafeLocation() {
        return safeLocation;
    }

    public int getMultiplier() {
        return multiplier;
    }

    public void decreaseSeconds(int value) {
        this.seconds -= value;
    }

    public void increaseMultiplier(int value) {
        this.multiplier += value;
    }

    public int getSeconds() {
        return seconds;
    }

    /**
     * Builds two Points from coordinates and compares their straight-line distance with 35. For
     * example, 30 blocks away returns true and 35 returns false. Only x, y and z are used.
     */
    public boolean isInRange(Location location) {
        Point point = new Point(location.getX(), location.getY(), location.getZ());
        Point hostagePoint = new Point(this.hostageLocation.getX(), this.hostageLocation.getY(), this.hostageLocation.getZ());
        double distance = point.distance(hostagePoint);

        return distance < 35.0;
    }

    public long getLastDamage() {
        return lastDamage;
    }

    public void setLastDamage(long lastDamage) {
        this.lastDamage = lastDamage;
    }
}
