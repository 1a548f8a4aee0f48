/*
 * Ender chest storage bound to one owner, whose size permissions are based on the command
 * permission prefix plus "enderchest".
 */
package com.telberix.uhcf.data.userdata.storage.storages.enderchest;

import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.data.userdata.storage.storages.StorageMeta;
import com.telberix.uhcf.data.userdata.storage.storages.type.StorageType;

import java.util.UUID;

public class EnderchestStorage extends StorageMeta {

    public EnderchestStorage(UUID target) {
        super(StorageType.ENDER_CHEST, target);
    }

    @Override
    public String getPermissionName() {
        // Called from the StorageMeta constructor, so it returns a constant.
        return Language.COMMAND_PERMISSION_PREFIX + "enderchest";
    }
}
