// Stand-in for the Bukkit 1.8.8 API: org.bukkit.enchantments.EnchantmentTarget.
package org.bukkit.enchantments;


/**
 * Lacks Bukkit's includes(Material).
 */
public enum EnchantmentTarget {
    ALL, ARMOR, ARMOR_FEET, ARMOR_LEGS, ARMOR_TORSO, ARMOR_HEAD, WEAPON, TOOL, BOW, FISHING_ROD;
}
