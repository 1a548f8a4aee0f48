// Stand-in for the Bukkit 1.8.8 API: org.bukkit.entity.Enderman.
package org.bukkit.entity;


/**
 * Lacks getCarriedMaterial.
 */
public interface Enderman extends Monster {
}
