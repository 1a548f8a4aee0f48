package com.telberix.uhcf.data.userdata.storage.task;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.data.userdata.storage.StorageManager;
import com.telberix.uhcf.data.userdata.storage.storages.type.StorageType;
import com.telberix.uhcf.utils.inventory.InventoryUtil;
import com.telberix.uhcf.utils.items.ItemStackUtils;
import com.telberix.uhcf.utils.items.ItemUtils;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * For each online player, golden apples above the inventory maximum go into their gapple storage,
 * and whatever does not fit is dropped.
 */
public class SaveGoldenApplesTask extends BukkitRunnable {

    @Override
    public void run() {
        addGapplesToStorage();
    }

    private void addGapplesToStorage() {
        for (Player player : Bukkit.getOnlinePlayers()) {
            int amountInInventory = ItemStackUtils.countAllItemStacksWithMaterialInInventory(player.getInventory(), Material.GOLDEN_APPLE);
            // Example: 20 apples held with a maximum of 16 gives 4 to transfer.
            int amountToTransfer = amountInInventory - StorageManager.getInstance().getMAX_GAPPLES_IN_PLAYER_INVENTORY();

            // The player does not have more gapples in his inventory then the maximum
            if (amountToTransfer <= 0) continue;

            // Removes the excess apples from the player's inventory.
            InventoryUtil.removeItems(player.getInventory(), Material.GOLDEN_APPLE, amountToTransfer);
            // The apples are removed first, so the dropped and stored amounts together always
            // equal the removed amount.
            int amountToAddToStorage = dropRedundantGapples(player, amountToTransfer);
            addItemsToGappleStorage(player.getUniqueId(), Material.GOLDEN_APPLE, amountToAddToStorage);
        }
    }

    /**
     * Drops all the apples that cannot be added to the gapple storage of the player.
     *
     * @param ownerOfStorage the storage owner / player
     * @param amountToTransfer the amount of gapples to transfer.
     * @return the amount of gapples that can be added to the storage.
     */
    private int dropRedundantGapples(Player ownerOfStorage, int amountToTransfer) {
        StorageManager storageManager = UHCF.getInstance().getStorageManager();

        // get the amount of items the player can add to the storage.
        int availableSize = storageManager.getAvailableSize(StorageType.GOLDEN_APPLE, ownerOfStorage.getUniqueId(),
                Material.GOLDEN_APPLE);

        // Drop all the redundant items
        if (amountToTransfer > availableSize) {
            // Example: 4 to transfer with room for 1 drops 3 at the player's location and stores
            // 1.
            ItemUtils.dropItemsNaturally(ownerOfStorage.getLocation(), Material.GOLDEN_APPLE, amountToTransfer - availableSize);
            return availableSize; // Return only the items that can be added to the storage.
        }

        // Return the original amount since it can all be added to the storage
        return amountToTransfer;
    }

    /**
     * @param ownerOfStorage the uuid of the owner of the storage
     * @param material the material of the items that needs to be transferred.
     * @param amountToAdd the amount of items to add.
     */
    private void addItemsToGappleStorage(UUID ownerOfStorage, Material material, int amountToAdd) {
        // A full storage yields zero here, and then the storage is not updated.
        if (amountToAdd <= 0) return;

        UHCF.getInstance().getStorageManager().updateStorage(StorageType.GOLDEN_APPLE, ownerOfStorage, inventory -> {
            // Added in stacks of at most 64.
            InventoryUtil.addItemsToInventory(inventory, material, amountToAdd, StorageManager.MAX_STACK_SIZE);
        });
    }

}
