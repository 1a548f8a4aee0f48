/*
 * Base for a chest menu that is its own InventoryHolder, so the menu can be reached through its
 * inventory's holder. build creates the inventory at the subclass's size and then calls setItems.
 * getInventory returns null until build has run.
 */
package com.telberix.uhcf.economy.shop.gui;

import org.bukkit.Bukkit;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public abstract class Menu implements InventoryHolder {

    private final String title;
    private Inventory inventory;

    public Menu(String title) {
        this.title = title;
    }

    public void build() {
        inventory = Bukkit.createInventory(this, getSlots(), getTitle());

        setItems();
    }

    public String getTitle() {
        return title;
    }
    public abstract int getSlots();
    public abstract void onClick(InventoryClickEvent event);
    public abstract void setItems();
    public Inventory getInventory() {
        return inventory;
    }
}
