/*
 * Keeps a loot set as a 27-slot inventory titled with its name, optionally filled from saved
 * contents, and copies its items into a player's inventory as a reward.
 */
package com.telberix.uhcf.games.loot;

import lombok.Getter;
import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * A named loot set. Its items live in an inventory that admins open and fill; the plug-in's
 * Gson stores it through LootTypeAdapter.
 */
@Getter
public class LootData {

    private final String name;
    private final Inventory inventory;

    public LootData(String name) {
        this.name = name;
        // No holder is given, so the inventory belongs to no block or entity.
        this.inventory = Bukkit.createInventory(null, 27, name);
    }

    public LootData(String name, ItemStack[] contents) {
        this(name);
        inventory.setContents(contents);
    }

    /**
     * Gives the player a copy of every item of the set; what does not fit is dropped at their feet.
     */
    public void handleRewardSupply(Player player) {
        for (ItemStack item : inventory.getContents()) {
            if (item == null) continue;

            // addItem returns the stacks it could not fit, and each one is dropped at the player;
            // the clone means the stack stored in the set is never the one handed over.
            player.getInventory().addItem(item.clone()).values()
                    .forEach(rest -> player.getWorld().dropItemNaturally(player.getLocation(), rest));
        }
    }
}
