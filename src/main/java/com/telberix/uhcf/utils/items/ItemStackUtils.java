/*
 * Counts the items of one material across an inventory.
 */
package com.telberix.uhcf.utils.items;

import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public final class ItemStackUtils {

    private ItemStackUtils() {
    }

    /**
     * The total amount of the material over every stack in the inventory.
     */
    public static int countAllItemStacksWithMaterialInInventory(Inventory inventory, Material material) {
        int count = 0;
        for (ItemStack item : inventory.getContents()) {
            // Null slots are skipped, and data values, names and enchantments are ignored, so
            // every stack of the material adds its amount.
            if (item != null && item.getType() == material) count += item.getAmount();
        }
        return count;
    }
}
