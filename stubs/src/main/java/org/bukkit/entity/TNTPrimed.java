// Stand-in for the Bukkit 1.8.8 API: org.bukkit.entity.TNTPrimed.
package org.bukkit.entity;

/**
 * Lacks getFuseTicks, getSource.
 */
public interface TNTPrimed extends Entity {
}
