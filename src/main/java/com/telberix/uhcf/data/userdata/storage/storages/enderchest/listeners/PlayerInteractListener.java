/*
 * Replaces the vanilla ender chest with the plugin's per-player storage. A right-click on the
 * block is cancelled and checked against the combat tag. The block's location is then stored in
 * StorageManager, and the player's own storage is opened asynchronously.
 */
package com.telberix.uhcf.data.userdata.storage.storages.enderchest.listeners;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.data.configs.Config;
import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.data.userdata.storage.StorageManager;
import com.telberix.uhcf.data.userdata.storage.storages.type.StorageType;
import com.telberix.uhcf.timer.TimerManager;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

/**
 * A right-click on an ender chest block opens the player's own ender chest storage instead of the
 * vanilla one. The block is recorded so EnderchestMenu can close its lid again.
 */
public class PlayerInteractListener implements Listener {

    /**
     * ignoreCancelled skips interactions that another listener has already cancelled, so they
     * never open storage.
     */
    @EventHandler(ignoreCancelled = true)
    public void onInteract(PlayerInteractEvent event) {
        // The action check runs first because getClickedBlock is only non-null for block actions.
        if (event.getAction() != Action.RIGHT_CLICK_BLOCK || event.getClickedBlock().getType() != Material.ENDER_CHEST) return;

        // Cancelling before the combat check keeps the vanilla chest closed even when the player
        // is denied.
        event.setCancelled(true);
        Player player = event.getPlayer();

        // Same rule as /enderchest.
        if (Config.COMBAT_TAG_DISABLE_ENDERCHESTS && TimerManager.getInstance().getCombatTagTimer().isActive(player)) {
            player.sendMessage(Language.PREFIX + Language.COMBAT_TAG_ENDERCHEST_DENY);
            return;
        }

        StorageManager storageManager = UHCF.getInstance().getStorageManager();
        // The location is stored before the open call, so it is already there when the menu
        // appears.
        storageManager.addEnderchestLocation(player.getUniqueId(), event.getClickedBlock().getLocation());
        storageManager.openStorageAsync(StorageType.ENDER_CHEST, player, player.getUniqueId());
    }
}
