/*
 * Routes clicks to the shop Menu that owns the open top inventory; that menu decides whether the
 * click is cancelled.
 */
package com.telberix.uhcf.economy.shop.listener;

import com.telberix.uhcf.economy.shop.gui.Menu;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.InventoryHolder;

/**
 * Hands clicks in an open shop menu to that menu.
 */
public class ShopClickListener implements Listener {

    @EventHandler
    public void onClick(InventoryClickEvent event) {
        InventoryHolder holder = event.getInventory().getHolder();
        // Clicks in any other inventory are left alone.
        if (!(holder instanceof Menu)) return;

        ((Menu) holder).onClick(event);
    }
}
