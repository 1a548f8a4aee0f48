/*
 * Records a restore snapshot each time a player dies, handing the restore manager the player's
 * UUID, the death message and the inventory and armor contents read from the player at that
 * moment.
 */
package com.telberix.uhcf.data.userdata.restoreinv.listener;

import com.telberix.uhcf.UHCF;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.inventory.PlayerInventory;

public class PlayerDeathListener implements Listener {
    @EventHandler
    public void onDeath(PlayerDeathEvent event) {
        Player player = event.getEntity();
        PlayerInventory inventory = player.getInventory();
        UHCF.getInstance().getRestoreManager().savePlayerRestoreData(
                player.getUniqueId(),
                event.getDeathMessage(),
                inventory.getContents(),
                inventory.getArmorContents()
        );
    }
}
