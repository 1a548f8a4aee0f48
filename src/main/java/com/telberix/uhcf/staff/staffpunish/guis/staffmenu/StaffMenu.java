/*
 * Builds the first staff menu for one offline target. It places one CategoryItem per value of the
 * category map, plus fixed items for ender chest at slot 16, inventory restore at slot 34 and
 * blacklist at slot 49. Every slot still empty after that is filled with a border button. The
 * target getter supplies the titles and targets of the ReasonsMenu built from this menu.
 */
package com.telberix.uhcf.staff.staffpunish.guis.staffmenu;

import com.telberix.uhcf.staff.staffpunish.framework.CatPunish;
import com.telberix.uhcf.staff.staffpunish.framework.enums.Category;
import com.telberix.uhcf.staff.staffpunish.guis.staffmenu.items.BlacklistItem;
import com.telberix.uhcf.staff.staffpunish.guis.staffmenu.items.CategoryItem;
import com.telberix.uhcf.staff.staffpunish.guis.staffmenu.items.EnderchestItem;
import com.telberix.uhcf.staff.staffpunish.guis.staffmenu.items.RestoreInvItem;

import java.util.Map;

import nl.telberix.interactiveinventory.content.MenuInventoryContent;
import nl.telberix.interactiveinventory.holders.menu.MenuInventoryHolder;
import nl.telberix.interactiveinventory.holders.menu.buttons.BorderButton;

import org.bukkit.OfflinePlayer;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;

public class StaffMenu extends MenuInventoryHolder {

    private final Map<Category, CatPunish> punishMap;
    private final OfflinePlayer target;

    public StaffMenu(Map<Category, CatPunish> punishMap, OfflinePlayer target) {
        super("Punish " + target.getName( ), 54);

        this.punishMap = punishMap;
        this.target = target;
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

    public Map<Category, CatPunish> getPunishMap() {
        return punishMap;
    }

    public OfflinePlayer getTarget() {
        return target;
    }

    @Override
    public MenuInventoryContent initializeMenuInventoryContent( ) {
        MenuInventoryContent contentManager = new MenuInventoryContent(getInventorySize());

        // Each category supplies its own slot, so the map's iteration order does not decide where
        // the items go. The category is read from the CatPunish value, not from the map key.
        for (CatPunish catPunish : punishMap.values()) {
            contentManager.addButton(new CategoryItem(catPunish.getCategory().getSlot(), this, catPunish.getCategory()));
        }

        contentManager.addButton(new EnderchestItem(16, target));
        contentManager.addButton(new RestoreInvItem(34, target));
        contentManager.addButton(new BlacklistItem(49, target));

        // This runs after every other button has been added, so only slots still left empty
        // receive border items.
        contentManager.fillEmptySlotsWithButtons(new BorderButton(-1));

        return contentManager;
    }
}
