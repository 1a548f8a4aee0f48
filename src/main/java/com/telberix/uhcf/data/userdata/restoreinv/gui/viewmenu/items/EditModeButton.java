/*
 * Toggles the owning ViewMenu's edit mode and shows the state as an icon: a powered rail marked
 * ENABLED when on, a plain rail marked DISABLED when off. initializeItemStack picks the icon from
 * isEditMode, so it reflects the state at the moment it is built.
 */
package com.telberix.uhcf.data.userdata.restoreinv.gui.viewmenu.items;

import com.telberix.uhcf.data.userdata.restoreinv.gui.viewmenu.ViewMenu;

import java.util.ArrayList;
import java.util.List;

import nl.telberix.interactiveinventory.holders.menu.buttons.Button;

import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class EditModeButton extends Button {

    private final ViewMenu viewMenu;

    public EditModeButton(int slot, ViewMenu viewMenu) {
        super(slot);
        this.viewMenu = viewMenu;
    }

    @Override
    public ItemStack initializeItemStack() {
        Material editModeMaterial;

        if (viewMenu.isEditMode()) {
            editModeMaterial = Material.POWERED_RAIL;
        } else {
            editModeMaterial = Material.RAILS;
        }

        ItemStack itemStack = new ItemStack(editModeMaterial, 1);
        ItemMeta itemMeta = itemStack.getItemMeta();

        itemMeta.setDisplayName("§6Edit Mode " + (viewMenu.isEditMode() ? "§a§lENABLED" : "§c§lDISABLED"));

        List<String> lore = new ArrayList<>();
        lore.add("");
        // Deletions made in edit mode are written to the restore file as each one happens.
        lore.add("§cNote: Items are deleted forever!");
        lore.add("");
        lore.add("§eClick to edit!");
        itemMeta.setLore(lore);
        itemStack.setItemMeta(itemMeta);
        return itemStack;
    }

    @Override
    public void onClickItem(InventoryClickEvent inventoryClickEvent) {
        // Only the flag changes here; ViewMenu.onClick reads it on every later click.
        viewMenu.setEditMode(!viewMenu.isEditMode());
    }

}
