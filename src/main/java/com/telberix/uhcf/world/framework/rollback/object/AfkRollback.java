/*
 * Holds one player's pending teleport to spawn: the player, where they stood, and the
 * System.currentTimeMillis() moment the countdown began, which BaseTask compares against a
 * 30-second limit.
 */
package com.telberix.uhcf.world.framework.rollback.object;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class AfkRollback {

    private final Player player;
    private final Location location;
    private final long playerOnLocationTime;
    /**
     * Set only through the constructor, since no setter exists here.
     */
    private boolean remove;

    public Player getPlayer() {
        return player;
    }

    public Location getLocation() {
        return location;
    }

    public long getPlayerOnLocationTime() {
        return playerOnLocationTime;
    }

    public boolean isRemove() {
        return remove;
    }

    public AfkRollback(Player player, Location location, long playerOnLocationTime, boolean remove) {
        this.player = player;
        this.location = location;
        this.playerOnLocationTime = playerOnLocationTime;
        this.remove = remove;
    }
}
