/*
 * The ender chest menu adds two steps to the shared storage holder. On each inventory update it
 * moves golden apples into the owner's golden apple storage, up to that storage's room, leaving
 * the rest in place. On close, after the shared write-back, it sends the viewer a block action
 * packet for the ender chest location the storage manager holds for them.
 */
package com.telberix.uhcf.data.userdata.storage.storages.enderchest.gui;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.wrappers.BlockPosition;
import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.data.userdata.storage.StorageManager;
import com.telberix.uhcf.data.userdata.storage.storages.StorageInventoryHolder;
import com.telberix.uhcf.data.userdata.storage.storages.enderchest.EnderchestStorage;
import com.telberix.uhcf.data.userdata.storage.storages.type.StorageType;

import java.lang.reflect.InvocationTargetException;

import nl.telberix.interactiveinventory.holders.update.events.InventoryUpdateEvent;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.ItemStack;

public class EnderchestMenu extends StorageInventoryHolder<EnderchestStorage> {

    public EnderchestMenu(EnderchestStorage storage) {
        super(storage);
    }

    @Override
    public void onInventoryUpdate(InventoryUpdateEvent event) {
        // Nothing to move when no slot holds a golden apple.
        if (!event.getUpdatedInventory().contains(Material.GOLDEN_APPLE)) return;

        // Move golden apples out of the ender chest into the owner's golden apple storage
        final StorageManager storageManager = UHCF.getInstance().getStorageManager();
        // Only as many apples move as the owner's unlocked storage slots hold.
        final int[] room = {storageManager.getAvailableSize(StorageType.GOLDEN_APPLE, getStorage().getStorageOwnerUniqueId(), Material.GOLDEN_APPLE)};
        storageManager.updateStorage(StorageType.GOLDEN_APPLE, getStorage().getStorageOwnerUniqueId(), inventory -> {

            for (int slot = 0; slot < event.getUpdatedInventory().getSize(); slot++) {
                ItemStack itemStack = event.getUpdatedInventory().getItem(slot);

                if (itemStack != null && itemStack.getType() == Material.GOLDEN_APPLE && room[0] > 0) {
                    // A clone is stored so the golden apple storage does not share the stack
                    // object taken from this slot; whatever does not fit stays in the slot.
                    ItemStack moved = itemStack.clone();
                    moved.setAmount(Math.min(room[0], itemStack.getAmount()));
                    room[0] -= moved.getAmount();
                    inventory.addItem(moved);

                    itemStack.setAmount(itemStack.getAmount() - moved.getAmount());
                    // A slot emptied this way is set to null rather than left with a zero-amount
                    // stack.
                    event.getUpdatedInventory().setItem(slot, itemStack.getAmount() > 0 ? itemStack : null);
                }
            }
        });
    }

    @Override
    public void onClose(InventoryCloseEvent event) {
        // super runs first so contents are written back, and possibly serialized and closed,
        // before the packet.
        super.onClose(event);
        final Player viewer = (Player) event.getPlayer();
        final StorageManager storageManager = UHCF.getInstance().getStorageManager();

        if (storageManager.containsEnderchestLocation(viewer.getUniqueId())) {
            sendPacket(viewer, storageManager.getEnderchestLocation(viewer.getUniqueId()));
        }
    }

    private void sendPacket(Player viewer, Location location) {
        final PacketContainer chest = new PacketContainer(PacketType.Play.Server.BLOCK_ACTION);
        chest.getBlocks().write(0, Material.ENDER_CHEST);
        chest.getBlockPositionModifier().write(0, new BlockPosition(location.getBlockX(), location.getBlockY(), location.getBlockZ()));
        // Action 1 with value 0 is the chest viewer-count action set to zero, so the viewer sees
        // the lid close.
        chest.getIntegers().write(0, 1);
        chest.getIntegers().write(1, 0);

        try {
            ProtocolLibrary.getProtocolManager().sendServerPacket(viewer, chest, true);
        } catch (InvocationTargetException ex) {
            // The checked send failure is rethrown unchecked with the packet in the message.
            throw new IllegalStateException("Unable to send packet " + chest, ex);
        }
    }
}
