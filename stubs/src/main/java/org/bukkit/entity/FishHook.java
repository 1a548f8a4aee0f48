// Stand-in for the Bukkit 1.8.8 API: org.bukkit.entity.FishHook.
package org.bukkit.entity;

/**
 * Lacks getBiteChance, setBiteChance.
 */
public interface FishHook extends Projectile {
}
