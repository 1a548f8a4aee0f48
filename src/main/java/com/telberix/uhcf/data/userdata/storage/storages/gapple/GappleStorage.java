/*
 * Ties a player's golden apple storage to the GOLDEN_APPLE storage type and builds its permission
 * from the shared command permission prefix plus a fixed suffix.
 */
package com.telberix.uhcf.data.userdata.storage.storages.gapple;

import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.data.userdata.storage.storages.StorageMeta;
import com.telberix.uhcf.data.userdata.storage.storages.type.StorageType;

import java.util.UUID;

public class GappleStorage extends StorageMeta {

    public GappleStorage(UUID target) {
        super(StorageType.GOLDEN_APPLE, target);
    }

    @Override
    public String getPermissionName() {
        return Language.COMMAND_PERMISSION_PREFIX + "gapplestorage";
    }

}
