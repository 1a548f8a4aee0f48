// Stand-in for the Bukkit 1.8.8 API: org.bukkit.entity.Vehicle.
package org.bukkit.entity;

/**
 * Lacks getVelocity.
 */
public interface Vehicle extends Entity {
}
