/*
 * A menu button for one punishment category, whose icon and title come from the Category enum. A
 * click opens a ReasonsMenu built from the entries the parent StaffMenu holds for that category.
 * The parent menu is passed along so the reasons menu can refer back to it.
 */
package com.telberix.uhcf.staff.staffpunish.guis.staffmenu.items;

import com.telberix.uhcf.staff.staffpunish.framework.CatPunish;
import com.telberix.uhcf.staff.staffpunish.framework.enums.Category;
import com.telberix.uhcf.staff.staffpunish.guis.reasonsmenu.ReasonsMenu;
import com.telberix.uhcf.staff.staffpunish.guis.staffmenu.StaffMenu;

import java.util.ArrayList;
import java.util.List;

import nl.telberix.interactiveinventory.holders.menu.buttons.Button;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class CategoryItem extends Button {

    private final StaffMenu staffMenu;
    private final Category category;

    public CategoryItem(int slot, StaffMenu staffMenu, Category category) {
        super(slot);
        this.staffMenu = staffMenu;
        this.category = category;
    }

    @Override
    public void onClickItem(InventoryClickEvent inventoryClickEvent) {
        Player player = (Player) inventoryClickEvent.getWhoClicked();
        // The reasons menu receives the staff menu itself plus the value its punish map holds
        // under this category, so both menus work on the same data.
        ReasonsMenu reasonsMenu = new ReasonsMenu(staffMenu, staffMenu.getPunishMap().get(category));
        // build runs before open so the inventory is filled before the player sees it.
        reasonsMenu.build();
        reasonsMenu.open(player);
    }

    @Override
    public ItemStack initializeItemStack() {
        ItemStack itemStack = new ItemStack(category.getMaterial(), 1);
        ItemMeta itemMeta = itemStack.getItemMeta();

        // Enum constant names become titles by swapping underscores for spaces, e.g. a constant
        // named PVP_ABUSE is shown as "PVP ABUSE".
        itemMeta.setDisplayName("§a" + category.name().replace("_", " "));

        List<String> lore = new ArrayList<>();
        lore.add("");
        lore.add("§eClick to view the options");

        itemMeta.setLore(lore);
        itemStack.setItemMeta(itemMeta);
        return itemStack;
    }
}
