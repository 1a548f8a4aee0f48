// Stand-in for the Bukkit 1.8.8 API: org.bukkit.inventory.meta.LeatherArmorMeta.
package org.bukkit.inventory.meta;


/**
 * Bukkit's getColor and setColor are absent.
 */
public interface LeatherArmorMeta extends ItemMeta {
    LeatherArmorMeta clone();
}
