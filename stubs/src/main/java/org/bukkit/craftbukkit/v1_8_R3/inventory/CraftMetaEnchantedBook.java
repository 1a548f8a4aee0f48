// Stand-in for CraftBukkit 1.8.8's CraftMetaEnchantedBook: stored enchantments of an enchanted book.
package org.bukkit.craftbukkit.v1_8_R3.inventory;

import java.util.LinkedHashMap;
import java.util.Map;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;

/**
 * Stored enchantments are neither serialized nor deserialized here, whereas CraftBukkit writes
 * them into the map.
 */
public class CraftMetaEnchantedBook extends CraftItemMeta implements EnchantmentStorageMeta {
    private Map<Enchantment, Integer> stored = new LinkedHashMap<>();

    @Override
    public boolean isEmpty() { return super.isEmpty() && stored.isEmpty(); }

    @Override
    public CraftMetaEnchantedBook clone() {
        CraftMetaEnchantedBook clone = (CraftMetaEnchantedBook) super.clone();
        clone.stored = new LinkedHashMap<>(stored);
        return clone;
    }

    @Override
    public boolean equals(Object obj) { return super.equals(obj) && stored.equals(((CraftMetaEnchantedBook) obj).stored); }

    @Override
    public int hashCode() { return super.hashCode() * 31 + stored.hashCode(); }
}
