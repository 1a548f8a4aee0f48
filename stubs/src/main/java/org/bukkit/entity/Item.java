// Stand-in for the Bukkit 1.8.8 API: org.bukkit.entity.Item.
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;

/**
 * Lacks getPickupDelay, setPickupDelay.
 */
public interface Item extends Entity {
    ItemStack getItemStack();

    void setItemStack(ItemStack stack);
}
