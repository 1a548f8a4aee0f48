/*
 * Keeps an offline inventory menu from holding items: an inventory update is cancelled as soon as
 * any of the storage's available slots contains an item.
 */
package com.telberix.uhcf.data.userdata.storage.storages.offlineinventory.gui;

import com.telberix.uhcf.data.userdata.storage.storages.StorageInventoryHolder;
import com.telberix.uhcf.data.userdata.storage.storages.offlineinventory.OfflineInventory;

import nl.telberix.interactiveinventory.holders.update.events.InventoryUpdateEvent;

import org.bukkit.inventory.ItemStack;

public class OfflineInventoryMenu extends StorageInventoryHolder<OfflineInventory> {

    public OfflineInventoryMenu(OfflineInventory storage) {
        super(storage);
    }

    @Override
    public void onInventoryUpdate(InventoryUpdateEvent event) {
        for (int slot = 0; slot < getStorage().getAvailableSize(); slot++) {
            ItemStack itemStack = event.getUpdatedInventory().getItem(slot);

            // Any non-null item cancels, so only updates that leave every checked slot empty go
            // through; slots at or past the available size are never checked.
            if (itemStack != null) {
                event.setCancelled(true);
                return;
            }
        }
    }
}
