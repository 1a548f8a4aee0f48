/*
 * Runs when a player joins and leaves players who are already in the game world or the end world
 * where they are. Anyone else is teleported to the game world's spawn, or kicked if that world is
 * not loaded. Both worlds are looked up by the main names that WorldType gives.
 */
package com.telberix.uhcf.world.listener;

import com.telberix.uhcf.world.type.WorldType;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class ServerJoinListener implements Listener {
	
	@EventHandler(priority = EventPriority.LOWEST)
	public void onServerJoin(PlayerJoinEvent event) {
		Player player = event.getPlayer();
		World gameWorld = Bukkit.getWorld(WorldType.GAME_WORLD.getMainWorldName());
		World endWorld = Bukkit.getWorld(WorldType.GAME_END_WORLD.getMainWorldName());

		// Comparing by identity works because Bukkit.getWorld returns the loaded World instance
		// itself.
		if (player.getWorld() == gameWorld || player.getWorld() == endWorld) return;

		if (gameWorld == null) {
			player.kickPlayer("Please create a ticket if this happens.. Code: #98D284");
		} else {
			player.teleport(gameWorld.getSpawnLocation());
		}
	}

}
