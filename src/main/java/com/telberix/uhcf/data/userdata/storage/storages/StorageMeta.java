/*
 * Per-owner storage data: 54 item slots, the size last applied to them and a Base64 string of
 * those slots. The type and the item array are transient, so the contents persist only through the
 * serialized string, which serialize must refresh before saving and unSerialize must turn back
 * into items after loading.
 */
package com.telberix.uhcf.data.userdata.storage.storages;

import com.telberix.uhcf.data.userdata.storage.storages.type.StorageType;
import com.telberix.uhcf.utils.inventory.InventorySerializer;

import java.io.IOException;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.permissions.PermissionAttachmentInfo;

public abstract class StorageMeta {

    private final transient StorageType storageType;
    private final UUID storageOwnerUniqueId;
    private transient ItemStack[] offlineContents = new ItemStack[54];
    private int lastSize;

    private String serialized;

    public StorageMeta(StorageType storageType, UUID storageOwnerUniqueId) {
        this.storageType = storageType;
        this.storageOwnerUniqueId = storageOwnerUniqueId;

        // lastSize is still 0 here, so an offline owner starts at 0; getPermissionName is a
        // subclass method called during construction, so it must not rely on subclass fields.
        int size = this.getAvailableSize();

        if (size == -1) lastSize = 0;
        else lastSize = size;
    }

    public void setOfflineContents(ItemStack[] offlineContents) {
        this.offlineContents = offlineContents;
    }

    public UUID getStorageOwnerUniqueId() {
        return storageOwnerUniqueId;
    }

    public ItemStack[] getOfflineContents() {
        return offlineContents;
    }

    public int getLastSize() {
        return lastSize;
    }

    public String getSerialized() {
        return serialized;
    }

    public void setLastSize(int lastSize) {
        this.lastSize = lastSize;
    }

    public void serialize() {
        this.serialized = InventorySerializer.toBase64(offlineContents);
    }

    public void unSerialize() {
        try {
            // On IOException the stack trace is printed and the previous contents stay.
            this.offlineContents = InventorySerializer.fromBase64(serialized);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Offline owners and owners without a size permission get lastSize. The first permission
     * starting with the name plus ".size." decides, so with several the set's iteration order
     * picks one; it must split into exactly four dot-separated parts, e.g. "a.enderchest.size.36"
     * gives 36, and any other shape or a non-number gives 0.
     */
    public int getAvailableSize() {
        final Player player = Bukkit.getPlayer(this.getStorageOwnerUniqueId());
        if (player == null) return this.lastSize;

        for (PermissionAttachmentInfo perm : player.getEffectivePermissions()) {
            String permission = perm.getPermission();
            if (permission.startsWith(this.getPermissionName() + ".size.")) {

                final String[] args = permission.split("\\.");
                int number;

                if (args.length == 4) {
                    try {
                        number = Integer.parseInt(args[3]);
                    } catch (NumberFormatException e) {
                        number = 0;
                    }
                } else {
                    number = 0;
                }
                return number;
            }
        }

        return this.lastSize;
    }

    public StorageType getStorageType() {
        return storageType;
    }

    public abstract String getPermissionName();

}
