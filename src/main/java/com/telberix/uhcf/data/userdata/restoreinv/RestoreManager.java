/*
 * Stores and shows inventories saved at player deaths. The constructor prepares the storage
 * directories and registers the death and inventory-click listeners, so it must run before any
 * save or open. Each call builds a fresh PlayerRestoreData that reads that player's saved records
 * from disk, so this manager keeps no record state between calls.
 */
package com.telberix.uhcf.data.userdata.restoreinv;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.data.userdata.restoreinv.framework.PlayerRestoreData;
import com.telberix.uhcf.data.userdata.restoreinv.gui.restoremenu.RestoreMenu;
import com.telberix.uhcf.data.userdata.restoreinv.listener.InventoryClickListener;
import com.telberix.uhcf.data.userdata.restoreinv.listener.PlayerDeathListener;
import com.telberix.uhcf.data.userdata.restoreinv.utils.RestoreUtils;
import com.telberix.uhcf.utils.Color;
import com.telberix.uhcf.utils.ManagerEnabler;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class RestoreManager implements ManagerEnabler {
    public RestoreManager() {
        RestoreUtils.setupDirectories();
        Bukkit.getPluginManager().registerEvents(new PlayerDeathListener(), UHCF.getInstance());
        Bukkit.getPluginManager().registerEvents(new InventoryClickListener(), UHCF.getInstance());
    }

    public void disable() {
    }

    public void savePlayerRestoreData(UUID uuid, String deathCause, ItemStack[] contents, ItemStack[] armorContents) {
        // Saving goes through PlayerRestoreData so that the per-player limit and file writing in
        // createRestoreData apply.
        PlayerRestoreData playerRestoreData = new PlayerRestoreData(uuid);
        playerRestoreData.createRestoreData(deathCause, contents, armorContents);
    }

    public void openRestoreInventory(Player player, Player target) {
        PlayerRestoreData playerRestoreData = new PlayerRestoreData(target.getUniqueId());

        // Only the target's records are read, and the viewer just receives the menu or this
        // message.
        if (playerRestoreData.getRestoreDataSet().isEmpty()) {
            player.sendMessage(Color.translate("&bRestore &8» &fPlayer &e<name> &fhas no data to restore."
                    .replace("<name>", target.getName())));
            return;
        }

        RestoreMenu restoreMenu = new RestoreMenu(playerRestoreData, target);
        restoreMenu.build();
        restoreMenu.open(player);
    }

}
