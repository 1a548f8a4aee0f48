// Stand-in for the Bukkit 1.8.8 API: org.bukkit.inventory.meta.EnchantmentStorageMeta.
package org.bukkit.inventory.meta;

import java.util.Map;
import org.bukkit.enchantments.Enchantment;

public interface EnchantmentStorageMeta extends ItemMeta {
    boolean hasStoredEnchants();
    boolean hasStoredEnchant(Enchantment ench);
    int getStoredEnchantLevel(Enchantment ench);
    Map<Enchantment, Integer> getStoredEnchants();
    boolean addStoredEnchant(Enchantment ench, int level, boolean ignoreLevelRestriction);
    boolean removeStoredEnchant(Enchantment ench);
    EnchantmentStorageMeta clone();
}
