/*
 * Builds the middle menu of the flow: it lists every punishment of one category for the staff
 * menu's target. The inventory has 54 slots framed by border buttons, with one book button per
 * punishment in the CatPunish. The category header goes at slot 4, and slot 49 holds a back button
 * to the StaffMenu. Each reason button keeps this menu so the menu it opens can return here and
 * read the category through getCatPunish.
 */
package com.telberix.uhcf.staff.staffpunish.guis.reasonsmenu;

import com.telberix.uhcf.staff.staffpunish.framework.CatPunish;
import com.telberix.uhcf.staff.staffpunish.framework.Punishment;
import com.telberix.uhcf.staff.staffpunish.guis.buttons.CategoryTitleButton;
import com.telberix.uhcf.staff.staffpunish.guis.reasonsmenu.buttons.ReasonButton;
import com.telberix.uhcf.staff.staffpunish.guis.staffmenu.StaffMenu;

import nl.telberix.interactiveinventory.content.MenuInventoryContent;
import nl.telberix.interactiveinventory.holders.menu.MenuInventoryHolder;
import nl.telberix.interactiveinventory.holders.menu.buttons.BackButton;
import nl.telberix.interactiveinventory.holders.menu.buttons.BorderButton;

import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;

public class ReasonsMenu extends MenuInventoryHolder {

    private final StaffMenu staffMenu;
    private final CatPunish catPunish;

    public ReasonsMenu(StaffMenu staffMenu, CatPunish catPunish) {
        // The title is read from the staff menu's target, so staffMenu must not be null when this
        // is built.
        super("Punish " + staffMenu.getTarget().getName( ), 54);

        this.staffMenu = staffMenu;
        this.catPunish = catPunish;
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
        MenuInventoryContent contentManager = new MenuInventoryContent(getInventorySize());

        // Top and bottom border rows
        for (int i = 0; i < 9; i++) {
            contentManager.addButton(new BorderButton(i));
            contentManager.addButton(new BorderButton(45 + i));
        }

        // Left and right border columns
        for (int i = 0; i < 4; i++) {
            contentManager.addButton(new BorderButton(9 * (1 + i)));
            contentManager.addButton(new BorderButton(9 * (1 + i) + 8));
        }

        for (Punishment punishment : catPunish.getPunishments()) {
            // firstEmpty is asked again before each button is added, so punishments fill the free
            // inner slots in the order getPunishments returns them.
            int firstEmpty = contentManager.firstEmpty();

            // Passing this menu lets the punish menu opened by the button use it as its back
            // target.
            contentManager.addButton(new ReasonButton(firstEmpty, this, punishment, staffMenu.getTarget()));
        }

        contentManager.addButton(new CategoryTitleButton(4, catPunish.getCategory()));

        contentManager.addButton(new BackButton(49, staffMenu));

        return contentManager;
    }

    /**
     * ReasonButton reads the category from here when it builds the punish menu.
     */
    public CatPunish getCatPunish() {
        return catPunish;
    }
}
