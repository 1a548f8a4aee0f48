// Stand-in for the Bukkit 1.8.8 API: org.bukkit.inventory.Recipe.
package org.bukkit.inventory;

/**
 * Bukkit's getResult is absent.
 */
public interface Recipe {
}
