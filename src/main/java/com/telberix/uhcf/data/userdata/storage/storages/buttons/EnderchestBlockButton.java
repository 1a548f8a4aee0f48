/*
 * A locked-slot blocker for ender chest menus: a configured glass pane whose clicks are cancelled,
 * with lore chosen by the row of its slot.
 */
package com.telberix.uhcf.data.userdata.storage.storages.buttons;

import com.telberix.uhcf.data.configs.Config;

import nl.telberix.interactiveinventory.holders.menu.buttons.Button;

import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class EnderchestBlockButton extends Button {

    public EnderchestBlockButton(int slot) {
        super(slot);
    }

    @Override
    public ItemStack initializeItemStack() {
        // The config value is cast to byte and then to short, so only its low 8 bits count,
        // sign-extended.
        ItemStack itemStack = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) (byte) Config.ENDERCHEST_ITEM_DATA);

        final ItemMeta itemMeta = itemStack.getItemMeta();
        itemMeta.setDisplayName(Config.ENDERCHEST_ITEM_NAME);

        // Slots 27 to 35, 36 to 44 and 45 up each get their own lore; slots below 27 keep none.
        if (this.getSlot() >= 27 && this.getSlot() < 36) {
            itemMeta.setLore(Config.ENDERCHEST_ITEM_LORE_27);
        } else if (this.getSlot() >= 36 && this.getSlot() < 45) {
            itemMeta.setLore(Config.ENDERCHEST_ITEM_LORE_36);
        } else if (this.getSlot() >= 45) {
            itemMeta.setLore(Config.ENDERCHEST_ITEM_LORE_45);
        }

        itemStack.setItemMeta(itemMeta);

        return itemStack;
    }

    @Override
    public void onClickItem(InventoryClickEvent inventoryClickEvent) {
        // Cancelling keeps the pane from being taken or moved.
        inventoryClickEvent.setCancelled(true);
    }
}
