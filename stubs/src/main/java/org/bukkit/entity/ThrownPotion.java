// Stand-in for the Bukkit 1.8.8 API: org.bukkit.entity.ThrownPotion.
package org.bukkit.entity;


/**
 * Lacks getEffects, getItem.
 */
public interface ThrownPotion extends Projectile {
}
