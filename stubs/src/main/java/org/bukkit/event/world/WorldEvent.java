// Stand-in for the Bukkit 1.8.8 API: org.bukkit.event.world.WorldEvent.
package org.bukkit.event.world;

import org.bukkit.World;
import org.bukkit.event.Event;

/**
 * Bukkit's getWorld is absent here.
 */
public abstract class WorldEvent extends Event {
    private final World world;

    public WorldEvent(World world) {
        super();
        this.world = world;
    }
}
