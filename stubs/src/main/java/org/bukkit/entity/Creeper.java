// Stand-in for the Bukkit 1.8.8 API: org.bukkit.entity.Creeper.
package org.bukkit.entity;

/**
 * Lacks isPowered, setPowered.
 */
public interface Creeper extends Monster {
}
