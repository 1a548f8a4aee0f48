/*
 * Shows a StorageMeta's 54 slots as a menu and keeps the two in step. Each open matches the slots
 * to the owner's permitted size and puts blocker buttons past it for ender chest and golden apple
 * storages. Each close writes the menu contents back, and the last tracked viewer's close
 * serializes the storage and hands it to the storage manager's close.
 */
package com.telberix.uhcf.data.userdata.storage.storages;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.data.userdata.storage.storages.buttons.EnderchestBlockButton;
import com.telberix.uhcf.data.userdata.storage.storages.buttons.GappleStorageBlockButton;
import com.telberix.uhcf.data.userdata.storage.storages.type.StorageType;

import java.util.ArrayList;
import java.util.List;

import nl.telberix.interactiveinventory.content.MenuInventoryContent;
import nl.telberix.interactiveinventory.holders.updatemenu.UpdateMenuInventoryHolder;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;

public abstract class StorageInventoryHolder<T extends StorageMeta> extends UpdateMenuInventoryHolder {

    private final T storage;
    /**
     * Players who opened this holder; onOpen adds and onClose removes, and its size tells onClose
     * whether the closing viewer is the last.
     */
    private final List<Player> viewers;

    public StorageInventoryHolder(T storage) {
        // The size is fixed at 54 to match the 54-slot array in StorageMeta and the loops below.
        super(storage.getStorageType().getMenuTitle(), 54);

        this.storage = storage;
        this.viewers = new ArrayList<>();
    }

    @Override
    public MenuInventoryContent initializeMenuInventoryContent() {
        MenuInventoryContent menuInventoryContent = new MenuInventoryContent(getInventorySize());

        // Reads entries 0 to 53, so the offline contents array must hold at least 54 entries.
        for (int i = 0; i < 54; i++) {
            menuInventoryContent.setItem(i, this.storage.getOfflineContents()[i]);
        }

        return menuInventoryContent;
    }

    @EventHandler
    public void onLeave(PlayerQuitEvent event) {
        // Only offline-inventory storages take the quitting player's inventory contents as their
        // offline contents.
        if (this.storage.getStorageType() != StorageType.OFFLINE_INVENTORY) return;

        final Player player = event.getPlayer();
        this.storage.setOfflineContents(player.getInventory().getContents());
    }

    @Override
    public void onClose(InventoryCloseEvent event) {
        final Player viewer = (Player) event.getPlayer();

        this.updateOfflineContent();

        // Checked before this viewer is removed: with two viewers, the first close only writes
        // contents back and the second serializes and closes.
        if (this.viewers.size() <= 1) {
            this.storage.serialize();
            UHCF.getInstance().getStorageManager().close(this.storage.getStorageType(), this.storage.getStorageOwnerUniqueId());
        }

        this.viewers.remove(viewer);
    }

    public void updateOfflineContent() {
        this.storage.setOfflineContents(getInventory().getContents());
    }

    @Override
    public void onOpen(InventoryOpenEvent event) {
        Player player = (Player) event.getPlayer();
        this.viewers.add(player);

        final boolean inStaffMode = UHCF.getInstance().getStaffModeController().isInStaffMode(player);

        final int lastSize = this.storage.getLastSize();
        final int availableSize = this.storage.getAvailableSize();

        // Staff viewers skip the resize and the stored size stays as it was.
        if (!inStaffMode) {
            if (lastSize > availableSize) {
                // This equals availableSize; with lastSize 45 and availableSize 27, slots 27 to 44
                // are lost and their items go to the viewer, dropped at their feet when addItem
                // reports leftovers.
                int firstLostSlot = lastSize - (lastSize - availableSize);

                for (int slot = firstLostSlot; slot < lastSize; slot++) {
                    final ItemStack lostItemStack = event.getInventory().getItem(slot);
                    if (lostItemStack != null) {
                        if (!event.getPlayer().getInventory().addItem(lostItemStack).isEmpty()) {
                            player.getWorld().dropItemNaturally(player.getLocation(), lostItemStack);
                        }
                    }
                }
            } else {
                // When the size grew, e.g. 27 to 36, slots 27 to 35 are emptied; equal sizes clear
                // nothing.
                for (int slot = lastSize; slot < availableSize; slot++) {
                    event.getInventory().setItem(slot, null);
                }
            }

            this.getStorage().setLastSize(availableSize);
        }

        // Blockers start at the size in effect: lastSize for staff, otherwise availableSize, which
        // lastSize now matches.
        for (int i = inStaffMode ? lastSize : availableSize; i < 54; i++) {
            if (this.storage.getStorageType() == StorageType.ENDER_CHEST) this.addButton(new EnderchestBlockButton(i));
            if (this.storage.getStorageType() == StorageType.GOLDEN_APPLE) this.addButton(new GappleStorageBlockButton(i));
        }
    }

    public T getStorage() {
        return storage;
    }

    public List<Player> getViewers() {
        return viewers;
    }
}
