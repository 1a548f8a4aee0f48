/*
 * Ties a player's offline inventory storage to the OFFLINE_INVENTORY storage type and builds its
 * permission from the shared command permission prefix plus a fixed suffix.
 */
package com.telberix.uhcf.data.userdata.storage.storages.offlineinventory;

import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.data.userdata.storage.storages.StorageMeta;
import com.telberix.uhcf.data.userdata.storage.storages.type.StorageType;

import java.util.UUID;

public class OfflineInventory extends StorageMeta {

    public OfflineInventory(UUID target) {
        super(StorageType.OFFLINE_INVENTORY, target);
    }

    @Override
    public String getPermissionName() {
        return Language.COMMAND_PERMISSION_PREFIX + "offlineinventory";
    }

}
