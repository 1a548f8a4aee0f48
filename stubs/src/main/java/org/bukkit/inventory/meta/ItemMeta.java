// Stand-in for the Bukkit 1.8.8 API (+Spigot's ItemMeta.Spigot): org.bukkit.inventory.meta.ItemMeta.
package org.bukkit.inventory.meta;

import java.util.List;
import java.util.Map;
import java.util.Set;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;

/**
 * Bukkit's removeEnchant, hasConflictingEnchant, removeItemFlags and hasItemFlag, and Spigot's
 * spigot(), are absent here.
 */
public interface ItemMeta extends Cloneable, ConfigurationSerializable {
    boolean hasDisplayName();
    String getDisplayName();
    void setDisplayName(String name);
    boolean hasLore();
    List<String> getLore();
    void setLore(List<String> lore);
    boolean hasEnchants();
    boolean hasEnchant(Enchantment ench);
    int getEnchantLevel(Enchantment ench);
    Map<Enchantment, Integer> getEnchants();
    boolean addEnchant(Enchantment ench, int level, boolean ignoreLevelRestriction);
    void addItemFlags(ItemFlag... itemFlags);
    Set<ItemFlag> getItemFlags();
    ItemMeta clone();

    class Spigot {
        public void setUnbreakable(boolean unbreakable) { throw new UnsupportedOperationException("Not supported yet."); }
        public boolean isUnbreakable() { throw new UnsupportedOperationException("Not supported yet."); }
    }
}
