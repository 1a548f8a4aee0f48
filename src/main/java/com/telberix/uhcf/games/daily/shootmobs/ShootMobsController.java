/*
 * Publishes itself as the static instance and starts a shoot-mobs game for a player who has none.
 * Each game is built at a fixed platform spot and handed to ShootMobsManager.
 */
package com.telberix.uhcf.games.daily.shootmobs;

import com.telberix.uhcf.games.daily.shootmobs.object.ShootMobGame;
import com.telberix.uhcf.utils.Color;
import com.telberix.uhcf.world.type.WorldType;

import lombok.Getter;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;

/**
 * Starts shoot-mobs games in the daily world.
 */
public class ShootMobsController {

    @Getter private static ShootMobsController instance;

    public ShootMobsController() {
        instance = this;
    }

    /**
     * The platform goes at y 100, where the targets are drawn (ShootMobGame moves it when another game holds the spot).
     */
    public void createShootMobGame(Player player) {
        // One game per player: a player who already has a game is refused.
        if (isDailyGameActive(player)) {
            player.sendMessage(Color.translate("&e&lDaily &8» &cYou are already playing the daily game."));
            return;
        }

        // The world is looked up by the main world name of the daily world type, at x 0 and z 0.
        Location platform = new Location(Bukkit.getWorld(WorldType.GAME_DAILY.getMainWorldName()), 0, 100, 0);
        ShootMobsManager.getInstance().addShootMobGame(new ShootMobGame(player, platform));
    }

    public boolean isDailyGameActive(Player player) {
        // Any registered game for the player's UUID counts as active.
        return ShootMobsManager.getInstance().getShootGameByPlayerId(player) != null;
    }
}
