/*
 * Guards a golden apple storage menu: each inventory update is checked against the storage's
 * available slots and cancelled if any of them holds something other than golden apples.
 */
package com.telberix.uhcf.data.userdata.storage.storages.gapple.gui;

import com.telberix.uhcf.data.userdata.storage.storages.StorageInventoryHolder;
import com.telberix.uhcf.data.userdata.storage.storages.gapple.GappleStorage;

import nl.telberix.interactiveinventory.holders.update.events.InventoryUpdateEvent;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class GappleMenu extends StorageInventoryHolder<GappleStorage> {

    public GappleMenu(GappleStorage storage) {
        super(storage);
    }

    @Override
    public void onInventoryUpdate(InventoryUpdateEvent event) {
        // Only slots below the available size are checked, so with a size of zero every update
        // goes through.
        for (int slot = 0; slot < getStorage().getAvailableSize(); slot++) {
            ItemStack itemStack = event.getUpdatedInventory().getItem(slot);

            // Empty slots pass; the first foreign item cancels and stops the scan, e.g. a stick in
            // slot 3 cancels even if slots 0 to 2 hold apples.
            if (itemStack != null && itemStack.getType() != Material.GOLDEN_APPLE) {
                event.setCancelled(true);
                return;
            }
        }
    }
}
