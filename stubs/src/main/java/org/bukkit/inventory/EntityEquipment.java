// Stand-in for the Bukkit 1.8.8 API: org.bukkit.inventory.EntityEquipment.
package org.bukkit.inventory;


/**
 * Declares none of Bukkit's equipment getters or setters.
 */
public interface EntityEquipment {
}
