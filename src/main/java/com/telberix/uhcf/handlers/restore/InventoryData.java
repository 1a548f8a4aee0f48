package com.telberix.uhcf.handlers.restore;

import lombok.Getter;
import org.bukkit.inventory.ItemStack;

@Getter
public class InventoryData {

    /*
        This class contains nothing else but 2 item stack arrays used for storing inventory items and items related to player armor
        This class does not hold the item metadata etc, it only stores the items
     */

    //The player inventory contents
    private final ItemStack[] contents;

    //The player armor equipped
    private final ItemStack[] armor;

    // Constructor method
    public InventoryData(ItemStack[] contents, ItemStack[] armor) {
        // The arrays are kept as passed and not copied, so later changes to them show through the
        // getters.
        this.contents = contents;
        this.armor = armor;
    }
}
