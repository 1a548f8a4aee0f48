/*
 * Cancels every click made while a RestoreMenu or ViewMenu is the open top inventory, so the items
 * shown there stay where they are.
 */
package com.telberix.uhcf.data.userdata.restoreinv.listener;

import com.telberix.uhcf.data.userdata.restoreinv.gui.restoremenu.RestoreMenu;
import com.telberix.uhcf.data.userdata.restoreinv.gui.viewmenu.ViewMenu;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.InventoryHolder;

/**
 * Keeps items from being taken out of, or put into, an open restore menu; the menus handle the
 * clicks themselves.
 */
public class InventoryClickListener implements Listener {

    @EventHandler
    public void onClick(InventoryClickEvent event) {
        // getInventory returns the view's top inventory even when the click lands in the player's
        // own slots, so shift-clicks from below are blocked too.
        InventoryHolder holder = event.getInventory().getHolder();
        if (holder instanceof RestoreMenu || holder instanceof ViewMenu) event.setCancelled(true);
    }
}
