// Stand-in for the Bukkit 1.8.8 API: org.bukkit.entity.Projectile.
package org.bukkit.entity;

import org.bukkit.projectiles.ProjectileSource;

/**
 * Lacks setShooter, doesBounce.
 */
public interface Projectile extends Entity {
    ProjectileSource getShooter();
}
