/*
 * Lays out one saved death entry as a 54-slot menu and, in edit mode, lets staff delete items from
 * it for good. Slots 0-35 mirror the saved main contents and slots 45-48 the saved armor. Row
 * 36-44 is border, and slots 49-53 hold a border, the back button, the edit-mode toggle and the
 * confirm button. EditModeButton flips editMode. While it is on, each click on an item slot clears
 * that slot, re-serializes all 40 item slots into the RestoreData and writes the target's file at
 * once. ConfirmButton reads the same RestoreData, so edits carry into the restore.
 */
package com.telberix.uhcf.data.userdata.restoreinv.gui.viewmenu;

import com.telberix.uhcf.data.userdata.restoreinv.framework.RestoreData;
import com.telberix.uhcf.data.userdata.restoreinv.gui.restoremenu.RestoreMenu;
import com.telberix.uhcf.data.userdata.restoreinv.gui.viewmenu.items.ConfirmButton;
import com.telberix.uhcf.data.userdata.restoreinv.gui.viewmenu.items.EditModeButton;
import com.telberix.uhcf.data.userdata.restoreinv.utils.RestoreUtils;
import com.telberix.uhcf.utils.inventory.InventorySerializer;

import nl.telberix.interactiveinventory.content.MenuInventoryContent;
import nl.telberix.interactiveinventory.holders.menu.MenuInventoryHolder;
import nl.telberix.interactiveinventory.holders.menu.buttons.BackButton;
import nl.telberix.interactiveinventory.holders.menu.buttons.BorderButton;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.ItemStack;

public class ViewMenu extends MenuInventoryHolder {

    private final RestoreMenu restoreMenu;
    private final RestoreData restoreData;
    private final Player target;
    /**
     * Off by default and separate for each instance; onClick changes items only while this is
     * true.
     */
    private boolean editMode = false;

    public ViewMenu(RestoreMenu restoreMenu, RestoreData restoreData, Player target) {
        super("View", 9 * 6);
        this.restoreMenu = restoreMenu;
        this.restoreData = restoreData;
        this.target = target;

        add(restoreMenu);
    }

    @Override
    public void onClick(InventoryClickEvent inventoryClickEvent) {
        // The base handling runs first, so button clicks keep working whether or not edit mode is
        // on.
        super.onClick(inventoryClickEvent);

        if (!editMode) {
            return;
        }

        // Clicks outside the window have no clicked inventory
        if (inventoryClickEvent.getClickedInventory() == null) {
            return;
        }

        // The viewer's own inventory has type PLAYER, so only clicks inside this menu continue.
        InventoryType type = inventoryClickEvent.getClickedInventory().getType();
        if (type != InventoryType.CHEST) {
            return;
        }

        // Only the main slots 0-35 and the armor slots 45-48 hold items; the rest are buttons.
        int clickedSlot = inventoryClickEvent.getSlot();
        // Example: slot 40 (border row) and slot 50 (back button) return here, while slots 12 and
        // 47 go on to be cleared.
        if (clickedSlot > 48 || (clickedSlot > 35 && clickedSlot < 45)) {
            return;
        }

        // The slot is cleared before the snapshot below is taken, so the removed item is left out
        // of what gets saved.
        getInventory().setItem(inventoryClickEvent.getSlot(), new ItemStack(Material.AIR));

        // Reads back the live menu slots instead of the stored arrays, so all remaining items,
        // including earlier deletions, are saved together.
        ItemStack[] items = new ItemStack[36];

        for (int i = 0; i < 36; i++) {
            items[i] = getInventory().getItem(i);
        }

        ItemStack[] armorItems = new ItemStack[4];

        for (int i = 0; i < 4; i++) {
            // Armor is read from slots 45-48, the same slots where initializeMenuInventoryContent
            // placed it.
            armorItems[i] = getInventory().getItem(i + 9 * 5);
        }

        restoreData.setSerializedContents(InventorySerializer.toBase64(items));
        restoreData.setSerializedArmorContents(InventorySerializer.toBase64(armorItems));

        // Saved on every click, so a deletion persists even if the menu is closed without
        // confirming.
        RestoreUtils.saveRestoreFile(target.getUniqueId().toString(), restoreData);

    }

    @Override
    public void onOpen(InventoryOpenEvent inventoryOpenEvent) {

    }

    @Override
    public void onClose(InventoryCloseEvent inventoryCloseEvent) {

    }

    @Override
    public void onDrag(InventoryDragEvent inventoryDragEvent) {

    }

    @Override
    public MenuInventoryContent initializeMenuInventoryContent() {
        MenuInventoryContent menuInventoryContent = new MenuInventoryContent(getInventorySize());

        // Items go straight into the inventory rather than into menuInventoryContent; the edit
        // handler expects the main contents in slots 0-35.
        getInventory().setContents(restoreData.getContents());

        for (int i = 0; i < 4; i++) {
            // Requires getArmorContents to have at least four entries; entry i goes to slot 45+i.
            getInventory().setItem(i + (9 * 5), restoreData.getArmorContents()[i]);
        }

        for (int i = 0; i < 9; i++) {
            menuInventoryContent.addButton(new BorderButton(i + (9 * 4)));
        }

        menuInventoryContent.addButton(new BorderButton(49));
        menuInventoryContent.addButton(new BackButton(50, restoreMenu));
        menuInventoryContent.addButton(new BorderButton(51));
        menuInventoryContent.addButton(new EditModeButton(52, this));
        menuInventoryContent.addButton(new ConfirmButton(53, restoreMenu, restoreData, target));

        return menuInventoryContent;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public RestoreMenu getRestoreMenu() {
        return restoreMenu;
    }
}
