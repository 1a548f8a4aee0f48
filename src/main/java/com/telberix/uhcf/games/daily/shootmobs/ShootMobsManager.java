/*
 * Holds the running shoot-mobs games and publishes itself as the static instance. Games are found
 * by the player's UUID, and a game is ended only when it is removed.
 */
package com.telberix.uhcf.games.daily.shootmobs;

import com.telberix.uhcf.games.daily.shootmobs.object.ShootMobGame;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import lombok.Getter;
import org.bukkit.entity.Player;

/**
 * The running shoot-mobs games. Read by the scoreboard threads, hence the copy-on-write list.
 */
@Getter
public class ShootMobsManager {

    @Getter private static ShootMobsManager instance;

    private final List<ShootMobGame> shootMobGames;

    public ShootMobsManager() {
        instance = this;
        this.shootMobGames = new CopyOnWriteArrayList<>();
    }

    public ShootMobGame getShootGameByPlayerId(Player player) {
        // Returns the first game whose player id equals the player's UUID, or null.
        return shootMobGames.stream().filter(game -> game.getPlayerId().equals(player.getUniqueId())).findFirst().orElse(null);
    }

    public void addShootMobGame(ShootMobGame shootMobGame) {
        shootMobGames.add(shootMobGame);
    }

    /**
     * Ends a registered game (restoring the player) and forgets it.
     */
    public void removeShootMobGame(ShootMobGame shootMobGame) {
        // endGame runs only if the game was still listed, so removing the same game twice ends it
        // once.
        if (shootMobGames.remove(shootMobGame)) shootMobGame.endGame();
    }
}
