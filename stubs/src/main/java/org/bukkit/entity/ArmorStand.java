// Stand-in for the Bukkit 1.8.8 API: org.bukkit.entity.ArmorStand.
package org.bukkit.entity;


/**
 * Declares no ArmorStand methods.
 */
public interface ArmorStand extends LivingEntity {
}
