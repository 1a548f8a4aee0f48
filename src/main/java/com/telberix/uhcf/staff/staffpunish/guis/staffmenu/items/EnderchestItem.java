/*
 * A button that lets the clicking staff member view the target player's ender chest. The click
 * closes the current menu and asks the storage manager to open the ender-chest storage, keyed by
 * the target's UUID rather than by an online Player object.
 */
package com.telberix.uhcf.staff.staffpunish.guis.staffmenu.items;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.data.userdata.storage.storages.type.StorageType;

import java.util.ArrayList;
import java.util.List;

import nl.telberix.interactiveinventory.holders.menu.buttons.Button;

import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class EnderchestItem extends Button {

    private final OfflinePlayer target;

    public EnderchestItem(int slot, OfflinePlayer target) {
        super(slot);
        this.target = target;
    }

    @Override
    public ItemStack initializeItemStack() {
        ItemStack itemStack = new ItemStack(Material.ENDER_CHEST, 1);
        ItemMeta itemMeta = itemStack.getItemMeta();

        // The title uses the offline player's stored name, which the library may report as null
        // for a player the server has never seen.
        itemMeta.setDisplayName("§a" + target.getName() + "'s enderchest");

        List<String> lore = new ArrayList<>();
        lore.add("");
        lore.add("§eClick to open!");

        itemMeta.setLore(lore);
        itemStack.setItemMeta(itemMeta);

        return itemStack;
    }

    @Override
    public void onClickItem(InventoryClickEvent inventoryClickEvent) {
        Player player = (Player) inventoryClickEvent.getWhoClicked();
        // The staff menu is closed first, so it is no longer open when the storage manager's
        // asynchronous open call takes effect.
        player.closeInventory();
        UHCF.getInstance().getStorageManager().openStorageAsync(StorageType.ENDER_CHEST, player, target.getUniqueId());
    }
}
