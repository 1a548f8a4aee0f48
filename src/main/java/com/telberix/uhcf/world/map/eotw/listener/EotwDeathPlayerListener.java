/*
 * Player-death listener for EOTW: it records the dead player in the EotwManager death list that
 * EotwLoginListener later checks at login.
 */
package com.telberix.uhcf.world.map.eotw.listener;

import com.telberix.uhcf.utils.TasksUtil;
import com.telberix.uhcf.world.map.eotw.EotwController;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;

/**
 * Once the EOTW deathban is active, a player who dies is put on the EOTW death list and kicked.
 */
public class EotwDeathPlayerListener implements Listener {

	@EventHandler
	public void onPlayerDeath(PlayerDeathEvent event) {
		EotwController controller = EotwController.getInstance();
		// Both flags must be on; while EOTW runs without the deathban, deaths are not recorded.
		if (!controller.isActive() || !controller.isDeathBanActive()) return;

		Player player = event.getEntity();
		// Once on the death list, the player is refused at every later login while EOTW stays
		// active.
		controller.getEotwManager().addPlayerToDeathList(player);

		// Kicked a tick later, once the death has been handled.
		TasksUtil.syncLater(() -> player.kickPlayer(EotwLoginListener.DEATHBANNED_MESSAGE), 1L);
	}
}
