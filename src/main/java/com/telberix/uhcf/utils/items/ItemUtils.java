/*
 * Item helpers for the game: armour lookups in two sets filled by setupItemStackMaps, counting
 * items by type and data value, and dropping or giving items at a location. isArmor and
 * isGoldArmor answer false for everything until setupItemStackMaps has run, so it must be called
 * first.
 */
package com.telberix.uhcf.utils.items;

import java.util.EnumSet;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.material.MaterialData;

public final class ItemUtils {

    /**
     * Both sets start empty and are filled only by setupItemStackMaps.
     */
    private static final Set<Material> ARMOR = EnumSet.noneOf(Material.class);
    private static final Set<Material> GOLD_ARMOR = EnumSet.noneOf(Material.class);

    private ItemUtils() {
    }

    /**
     * Fills the armour sets; runs once at startup.
     */
    public static void setupItemStackMaps() {
        // Clearing first lets a repeated call rebuild the sets without keeping old entries.
        ARMOR.clear();
        GOLD_ARMOR.clear();
        for (String tier : new String[]{"LEATHER", "CHAINMAIL", "IRON", "GOLD", "DIAMOND"}) {
            for (String piece : new String[]{"HELMET", "CHESTPLATE", "LEGGINGS", "BOOTS"}) {
                // Each name is built from a tier and a piece, such as IRON_CHESTPLATE. valueOf
                // throws IllegalArgumentException if the name is not a Material constant on this
                // server.
                Material material = Material.valueOf(tier + "_" + piece);
                ARMOR.add(material);
                if (tier.equals("GOLD")) GOLD_ARMOR.add(material);
            }
        }
    }

    /**
     * Counts the player's items of the same type and data value, so plain and enchanted golden
     * apples are told apart.
     */
    public static int getItemAmount(Player player, MaterialData data) {
        int amount = 0;
        for (ItemStack item : player.getInventory().getContents()) {
            // The data value is compared with the stack's durability, which holds that value for
            // items like golden apples.
            if (item != null && item.getType() == data.getItemType() && item.getDurability() == data.getData()) amount += item.getAmount();
        }
        return amount;
    }

    public static boolean isGoldArmor(Material material) {
        return GOLD_ARMOR.contains(material);
    }

    public static boolean isArmor(Material material) {
        return ARMOR.contains(material);
    }

    /**
     * Drops the amount at the location in stacks of the material's maximum size.
     */
    public static void dropItemsNaturally(Location location, Material material, int amount) {
        int maxStackSize = material.getMaxStackSize();
        // An amount of 0 or less drops nothing. For example, 100 with a maximum stack of 16 drops
        // six stacks of 16 and one of 4.
        while (amount > 0) {
            int stackAmount = Math.min(amount, maxStackSize);
            location.getWorld().dropItemNaturally(location, new ItemStack(material, stackAmount));
            amount -= stackAmount;
        }
    }

    /**
     * Gives the item to the player, or drops it at the location when the inventory is full.
     */
    public static void giveOneItem(Player player, Location location, ItemStack item) {
        // addItem returns the part that did not fit, and each leftover stack is dropped at the
        // given location, which need not be where the player stands.
        player.getInventory().addItem(item).values().forEach(rest -> location.getWorld().dropItemNaturally(location, rest));
    }
}
