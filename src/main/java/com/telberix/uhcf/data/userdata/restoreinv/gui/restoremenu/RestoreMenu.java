/*
 * Shows a 54-slot menu that lists one chest button for each saved death entry of a player, framed
 * by border buttons. The layout is built in initializeMenuInventoryContent. Each RestoreButton
 * keeps a reference back to this menu, so the view and confirm screens can return to it and reach
 * getPlayerRestoreData.
 */
package com.telberix.uhcf.data.userdata.restoreinv.gui.restoremenu;

import com.telberix.uhcf.data.userdata.restoreinv.framework.PlayerRestoreData;
import com.telberix.uhcf.data.userdata.restoreinv.framework.RestoreData;
import com.telberix.uhcf.data.userdata.restoreinv.gui.restoremenu.items.RestoreButton;

import nl.telberix.interactiveinventory.content.MenuInventoryContent;
import nl.telberix.interactiveinventory.holders.menu.MenuInventoryHolder;
import nl.telberix.interactiveinventory.holders.menu.buttons.BorderButton;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;

public class RestoreMenu extends MenuInventoryHolder {

    /**
     * Entries to list; when null, only the border is drawn.
     */
    private final PlayerRestoreData playerRestoreData;
    /**
     * Player whose entries are listed; passed to every button and the one who later receives the
     * restored items.
     */
    private final Player target;

    public RestoreMenu(PlayerRestoreData playerRestoreData, Player target) {
        super("Restore", 9 * 6);
        this.playerRestoreData = playerRestoreData;
        this.target = target;
    }

    @Override
    public MenuInventoryContent initializeMenuInventoryContent() {
        MenuInventoryContent menuInventoryContent = new MenuInventoryContent(getInventorySize());

        // Fills the top row (slots 0-8) and the bottom row (45-53); i=0 gives 0 and 45.
        for (int i = 0; i < 9; i++) {
            menuInventoryContent.addButton(new BorderButton(i));
            menuInventoryContent.addButton(new BorderButton(i + 9 * 5));
        }

        // Fills the outer columns of rows 1-4: i=0 gives 9 and 17, i=3 gives 36 and 44, which
        // leaves slots 10-16, 19-25, 28-34 and 37-43 free.
        for (int i = 0; i < 4; i++) {
            menuInventoryContent.addButton(new BorderButton((i + 1) * 9));
            menuInventoryContent.addButton(new BorderButton((i + 1) * 9 + 8));
        }

        if (playerRestoreData == null) {
            return menuInventoryContent;
        }

        int i = 10;

        for (RestoreData restoreData : playerRestoreData.getRestoreDataSet()) {
            // Each button takes the slot firstEmpty reports after the earlier additions, so
            // entries fill the free slots in the set's iteration order.
            menuInventoryContent.addButton(new RestoreButton(menuInventoryContent.firstEmpty(), this, restoreData, target));
            i++;
        }

        return menuInventoryContent;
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

    /**
     * ConfirmButton uses this to mark an entry as restored.
     */
    public PlayerRestoreData getPlayerRestoreData() {
        return playerRestoreData;
    }

}
