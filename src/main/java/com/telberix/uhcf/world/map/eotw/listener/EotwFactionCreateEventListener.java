/*
 * Listener that cancels the creation of player factions while the EOTW controller reports itself
 * active.
 */
package com.telberix.uhcf.world.map.eotw.listener;

import com.telberix.uhcf.factions.event.FactionCreatedEvent;
import com.telberix.uhcf.factions.type.PlayerFaction;
import com.telberix.uhcf.world.map.eotw.EotwController;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

/**
 * No player faction can be created while EOTW runs.
 */
public class EotwFactionCreateEventListener implements Listener {

	@EventHandler
	public void onFactionCreate(FactionCreatedEvent event) {
		if (!EotwController.getInstance().isActive()) return;
		// Other kinds of faction pass through and can still be created during EOTW.
		if (!(event.getFaction() instanceof PlayerFaction)) return;

		// Cancelling the creation event is what stops the faction from being created.
		event.setCancelled(true);
	}
}
