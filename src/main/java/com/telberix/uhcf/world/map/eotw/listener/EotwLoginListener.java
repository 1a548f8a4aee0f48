/*
 * Login listener that refuses players whose UUID is on the EOTW death list, as long as EOTW is
 * active.
 */
package com.telberix.uhcf.world.map.eotw.listener;

import com.telberix.uhcf.utils.Color;
import com.telberix.uhcf.world.map.eotw.EotwController;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerLoginEvent;

/**
 * Keeps players on the EOTW death list out while EOTW runs.
 */
public class EotwLoginListener implements Listener {

	/**
	 * Package-private so the death listener kicks with the same text that is shown here at login.
	 */
	static final String DEATHBANNED_MESSAGE = Color.translate("&4EOTW Deathban\n&7You died during &cEOTW &7and can't rejoin the server anymore.");

	@EventHandler
	public void onPlayerLogin(PlayerLoginEvent event) {
		EotwController controller = EotwController.getInstance();
		// The check depends only on EOTW being active, not on the deathban flag, so recorded
		// players stay out even if the deathban is later switched off.
		if (!controller.isActive()) return;
		if (!controller.getEotwManager().getDeathPlayers().contains(event.getPlayer().getUniqueId())) return;

		// Disallowing at login stops the join before the player enters the world.
		event.disallow(PlayerLoginEvent.Result.KICK_BANNED, DEATHBANNED_MESSAGE);
	}
}
