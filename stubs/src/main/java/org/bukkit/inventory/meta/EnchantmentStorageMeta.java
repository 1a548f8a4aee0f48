// Stand-in for the Bukkit 1.8.8 API: org.bukkit.inventory.meta.EnchantmentStorageMeta.
package org.bukkit.inventory.meta;


/**
 * Bukkit's stored-enchantment methods are absent.
 */
public interface EnchantmentStorageMeta extends ItemMeta {
    EnchantmentStorageMeta clone();
}
