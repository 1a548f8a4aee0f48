/*
 * Holds one player's death records, loaded from disk by UUID when constructed, and keeps the files
 * in step as records are added or marked restored. The set is ordered by RestoreData.compareTo,
 * with the newest death first.
 */
package com.telberix.uhcf.data.userdata.restoreinv.framework;

import com.telberix.uhcf.data.userdata.restoreinv.utils.RestoreUtils;

import java.util.TreeSet;
import java.util.UUID;

import org.bukkit.inventory.ItemStack;

public class PlayerRestoreData {

    private final UUID playerUuid;
    private final TreeSet<RestoreData> restoreDataSet;
    private final int maxSize;

    public PlayerRestoreData(UUID playerUuid) {
        this.playerUuid = playerUuid;
        this.maxSize = 28;

        RestoreUtils.getOrCreatePlayerDir(playerUuid.toString());
        this.restoreDataSet = RestoreUtils.readRestoresFile(playerUuid.toString());
    }

    public void createRestoreData(String deathCause, ItemStack[] contents, ItemStack[] armorContents) {
        // At 28 records, the last element is deleted from disk and from the set before the new one
        // goes in; given the newest-first order, that is the oldest death. For example, 28 stored
        // records plus one new death still leaves 28.
        if (restoreDataSet.size() >= maxSize) {
            RestoreData restoreData = restoreDataSet.last();
            RestoreUtils.deleteRestoreFile(playerUuid.toString(), restoreData);
            restoreDataSet.remove(restoreData);
        }

        RestoreData restoreData = new RestoreData(deathCause, contents, armorContents);
        restoreDataSet.add(restoreData);
        RestoreUtils.createRestoreFile(playerUuid.toString(), restoreData);
    }

    public void restore(UUID restoreUuid, UUID staffUuid) {
        for (RestoreData restoreData : this.getRestoreDataSet()) {
            if (restoreData.getRestoreUuid().equals(restoreUuid)) {
                restoreData.restore(staffUuid);
                RestoreUtils.saveRestoreFile(playerUuid.toString(), restoreData);
                break;
            }
        }
    }

    public TreeSet<RestoreData> getRestoreDataSet() {
        return restoreDataSet;
    }

}
