/*
 * Renders one death entry as a chest icon and opens its detail view when clicked. The icon text
 * has two forms, chosen by isRestored. An entry that is not yet restored shows how long ago the
 * player died, the cause and the time. A restored entry also shows who restored it and how long
 * ago. A click builds a fresh ViewMenu for the entry, linked back to the owning RestoreMenu, and
 * opens it for the clicker.
 */
package com.telberix.uhcf.data.userdata.restoreinv.gui.restoremenu.items;

import com.telberix.uhcf.data.userdata.restoreinv.framework.RestoreData;
import com.telberix.uhcf.data.userdata.restoreinv.gui.restoremenu.RestoreMenu;
import com.telberix.uhcf.data.userdata.restoreinv.gui.viewmenu.ViewMenu;

import java.util.ArrayList;
import java.util.List;

import nl.telberix.interactiveinventory.holders.menu.buttons.Button;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class RestoreButton extends Button {

    private final RestoreMenu restoreMenu;
    private final RestoreData restoreData;
    private final Player target;

    public RestoreButton(int slot, RestoreMenu restoreMenu, RestoreData restoreData, Player target) {
        super(slot);
        this.restoreMenu = restoreMenu;
        this.restoreData = restoreData;
        this.target = target;
    }

    @Override
    public ItemStack initializeItemStack() {
        ItemStack itemStack = new ItemStack(Material.CHEST, 1);
        ItemMeta itemMeta = itemStack.getItemMeta();

        List<String> lore = new ArrayList<>();

        // Text uses § formatting codes; both branches share the reason and time lines, so only the
        // header and the closing lines differ.
        if (!restoreData.isRestored()) {
            itemMeta.setDisplayName("§aDied §2" + restoreData.getFormattedDateAgo() + "§a ago");
            lore.add("");
            lore.add("§7Reason:§f " + restoreData.getDeathCause());
            lore.add("§7Time:§a " + restoreData.getFormattedDeathTime() + " §7§o(" + restoreData.getFormattedDeathDate() + ")");
            lore.add("");
            lore.add("§eClick to view!");
        } else {
            itemMeta.setDisplayName("§cRestored §4" + restoreData.getFormattedRestoredDate() + "§c ago");
            lore.add("");
            lore.add("§7Reason:§f " + restoreData.getDeathCause());
            lore.add("§7Time:§a " + restoreData.getFormattedDeathTime() + " §7§o(" + restoreData.getFormattedDeathDate() + ")");
            lore.add("§7Restored by:§a " + restoreData.getFormattedRestoredPlayer());
            lore.add("");
            lore.add("§cAdmins or higher only!");
        }

        itemMeta.setLore(lore);


        itemStack.setItemMeta(itemMeta);
        return itemStack;
    }

    @Override
    public void onClickItem(InventoryClickEvent inventoryClickEvent) {
        Player player = (Player) inventoryClickEvent.getWhoClicked();

        // Opening goes ahead when the entry is not restored, or when the clicker both holds
        // staff.restore.multiple and is op; any other click on a restored entry is silently
        // ignored.
        if (restoreData.isRestored() && (!player.hasPermission("staff.restore.multiple") || !player.isOp())) {
            return;
        }

        // A new ViewMenu is created on every click, so its edit mode starts disabled each time.
        ViewMenu viewMenu = new ViewMenu(restoreMenu, restoreData, target);
        viewMenu.build();

        viewMenu.open(player);
    }

}
