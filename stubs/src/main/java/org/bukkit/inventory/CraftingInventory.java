// Stand-in for the Bukkit 1.8.8 API: org.bukkit.inventory.CraftingInventory.
package org.bukkit.inventory;

/**
 * Bukkit's result, matrix and recipe methods are absent.
 */
public interface CraftingInventory extends Inventory {
}
