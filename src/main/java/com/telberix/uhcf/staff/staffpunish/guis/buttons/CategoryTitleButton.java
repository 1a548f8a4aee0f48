/*
 * Builds a header item for one category that does nothing when clicked. The item uses the
 * category's material, and its name is the enum constant's name in green with each underscore
 * turned into a space.
 */
package com.telberix.uhcf.staff.staffpunish.guis.buttons;

import com.telberix.uhcf.staff.staffpunish.framework.enums.Category;

import nl.telberix.interactiveinventory.holders.menu.buttons.Button;

import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class CategoryTitleButton extends Button {

    private final Category category;

    public CategoryTitleButton(int position, Category category) {
        super(position);

        this.category = category;
    }

    @Override
    public ItemStack initializeItemStack() {

        ItemStack itemStack = new ItemStack(category.getMaterial(), 1);
        ItemMeta itemMeta = itemStack.getItemMeta();

        // A constant named FOO_BAR would show as "FOO BAR". The letter case of the declared name
        // is kept as it is.
        itemMeta.setDisplayName("§a" + category.name().replace("_", " "));

        itemStack.setItemMeta(itemMeta);

        return itemStack;
    }

    @Override
    public void onClickItem(InventoryClickEvent event) {}
}
