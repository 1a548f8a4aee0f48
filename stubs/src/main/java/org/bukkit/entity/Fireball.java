// Stand-in for the Bukkit 1.8.8 API: org.bukkit.entity.Fireball.
package org.bukkit.entity;


/**
 * Lacks getDirection, setDirection.
 */
public interface Fireball extends Projectile {
}
