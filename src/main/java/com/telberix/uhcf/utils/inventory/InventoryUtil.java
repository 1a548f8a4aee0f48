/*
 * Helpers that take items out of a Bukkit inventory, or put them in, by material and amount. The
 * file also has Base64 wrappers that hide the checked IOException of InventorySerializer.
 */
package com.telberix.uhcf.utils.inventory;

import java.io.IOException;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public final class InventoryUtil {

    private InventoryUtil() {
    }

    public static String itemStackArrayToBase64(ItemStack[] items) {
        return InventorySerializer.toBase64(items);
    }

    /**
     * An unreadable text gives an empty array.
     */
    public static ItemStack[] itemStackArrayFromBase64(String data) {
        try {
            return InventorySerializer.fromBase64(data);
        } catch (IOException e) {
            e.printStackTrace();
            // Callers get a zero-length array rather than null, so loops over the result simply do
            // nothing. The printed stack trace is the only sign of the failure.
            return new ItemStack[0];
        }
    }

    /**
     * Takes the amount of the material out of the inventory, stack by stack.
     */
    public static void removeItems(Inventory inventory, Material material, int amount) {
        ItemStack[] contents = inventory.getContents();
        // The loop stops as soon as the amount is covered, so later stacks stay untouched. For
        // example, removing 20 from stacks of 16 and 10 clears the first slot with 4 left to
        // remove, and the second stack drops to 6.
        for (int slot = 0; slot < contents.length && amount > 0; slot++) {
            ItemStack item = contents[slot];
            // Only the material is compared, so stacks with different data values, names or
            // enchantments are removed alike.
            if (item == null || item.getType() != material) continue;

            if (item.getAmount() > amount) {
                item.setAmount(item.getAmount() - amount);
                inventory.setItem(slot, item);
                amount = 0;
            } else {
                amount -= item.getAmount();
                // When the inventory holds less than the amount, every matching stack is cleared
                // and the rest of the amount is ignored.
                inventory.setItem(slot, null);
            }
        }
    }

    /**
     * Adds the amount of the material in stacks of at most maxStackSize.
     */
    public static void addItemsToInventory(Inventory inventory, Material material, int amount, int maxStackSize) {
        // maxStackSize must be positive, because with 0 stackAmount stays 0 and the loop never
        // ends. For example, 70 with a size of 64 adds one stack of 64 and one of 6.
        while (amount > 0) {
            int stackAmount = Math.min(amount, maxStackSize);
            inventory.addItem(new ItemStack(material, stackAmount));
            amount -= stackAmount;
        }
    }

    /**
     * Drops at the player's feet the part of the stack that does not fit in the inventory and
     * returns the part that fits (0 when the inventory has no room for it).
     */
    public static int dropRedundantItem(Player player, ItemStack item) {
        int maxStackSize = item.getMaxStackSize();
        int space = 0;
        for (ItemStack content : player.getInventory().getContents()) {
            // Each empty slot can take a full stack, and each similar stack can take the
            // difference to the maximum; all other stacks add nothing.
            if (content == null || content.getType() == Material.AIR) space += maxStackSize;
            else if (content.isSimilar(item)) space += Math.max(0, maxStackSize - content.getAmount());
        }

        int amount = item.getAmount();
        // When everything fits, nothing is dropped and the whole amount is returned. The inventory
        // itself is never changed here.
        if (amount <= space) return amount;

        ItemStack rest = item.clone();
        // For example, 40 items with room for 25 drop a stack of 15 and return 25.
        rest.setAmount(amount - space);
        player.getWorld().dropItemNaturally(player.getLocation(), rest);
        return space;
    }
}
