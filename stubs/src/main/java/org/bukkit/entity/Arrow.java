// Stand-in for the Bukkit 1.8.8 API: org.bukkit.entity.Arrow.
package org.bukkit.entity;

/**
 * Lacks isCritical, setCritical.
 */
public interface Arrow extends Projectile {
}
