/*
 * Builds the last menu of the punishment flow: a 54-slot inventory for one target, framed by
 * border buttons. Inside the frame it places one command button per executor of the chosen
 * punishment. It adds the category header in the middle of the top row and a back button that
 * returns to the ReasonsMenu this menu was opened from. Content is produced in
 * initializeMenuInventoryContent, and the drag, close and open hooks do nothing.
 */
package com.telberix.uhcf.staff.staffpunish.guis.punishmenu;

import com.telberix.uhcf.staff.staffpunish.framework.Executor;
import com.telberix.uhcf.staff.staffpunish.framework.Punishment;
import com.telberix.uhcf.staff.staffpunish.framework.enums.Category;
import com.telberix.uhcf.staff.staffpunish.guis.buttons.CategoryTitleButton;
import com.telberix.uhcf.staff.staffpunish.guis.punishmenu.buttons.PunishButton;
import com.telberix.uhcf.staff.staffpunish.guis.reasonsmenu.ReasonsMenu;

import nl.telberix.interactiveinventory.content.MenuInventoryContent;
import nl.telberix.interactiveinventory.holders.menu.MenuInventoryHolder;
import nl.telberix.interactiveinventory.holders.menu.buttons.BackButton;
import nl.telberix.interactiveinventory.holders.menu.buttons.BorderButton;

import org.bukkit.OfflinePlayer;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;

public class PunishMenu extends MenuInventoryHolder {

    private final ReasonsMenu reasonsMenu;
    private final OfflinePlayer target;
    private final Punishment punishment;
    private final Category category;

    public PunishMenu(ReasonsMenu reasonsMenu, OfflinePlayer target, Punishment punishment, Category category) {
        super("Punish " + target.getName( ), 54);

        this.reasonsMenu = reasonsMenu;
        this.target = target;
        this.punishment = punishment;
        this.category = category;
    }

    @Override
    public void onDrag(InventoryDragEvent event) {
    }

    @Override
    public void onClose(InventoryCloseEvent event) {
    }

    @Override
    public void onOpen(InventoryOpenEvent event) {
    }

    @Override
    public MenuInventoryContent initializeMenuInventoryContent( ) {
        // The size comes from the holder, which the constructor sets to 54, six rows of nine.
        MenuInventoryContent contentManager = new MenuInventoryContent(getInventorySize());

        // Top and bottom border rows
        for (int i = 0; i < 9; i++) {
            contentManager.addButton(new BorderButton(i));
            contentManager.addButton(new BorderButton(45 + i));
        }

        // Left and right border columns
        for (int i = 0; i < 4; i++) {
            // Rows one to four get slots 9, 18, 27 and 36 on the left and 17, 26, 35 and 44 on the
            // right. With the top and bottom rows that makes 26 border slots, leaving 28 inner
            // slots.
            contentManager.addButton(new BorderButton(9 * (1 + i)));
            contentManager.addButton(new BorderButton(9 * (1 + i) + 8));
        }

        // The stack size of each executor button counts up from 1, so the third executor shows
        // three items.
        int amount = 1;

        for (Executor executor : punishment.getExecutors()) {

            // firstEmpty is asked again before each button is added, so each executor lands in the
            // next free slot and not on an earlier button.
            int firstEmpty = contentManager.firstEmpty();

            contentManager.addButton(new PunishButton(firstEmpty, amount, target, executor));
            amount++;
        }

        // Slots 4 and 49 lie in the border rows filled above, so the executor loop never asks for
        // them.
        contentManager.addButton(new CategoryTitleButton(4, category));

        contentManager.addButton(new BackButton(49, reasonsMenu));

        return contentManager;
    }
}
