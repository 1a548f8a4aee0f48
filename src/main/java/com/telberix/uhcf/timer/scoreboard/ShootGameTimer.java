/*
 * Runs a per-player countdown whose expiry, handed to TasksUtil.sync, looks up the player's
 * shoot-mobs game, removes it and tells the player. The default passed to super is 0, because the
 * game supplies each wave's length.
 */
package com.telberix.uhcf.timer.scoreboard;

import com.telberix.uhcf.games.daily.shootmobs.ShootMobsManager;
import com.telberix.uhcf.games.daily.shootmobs.object.ShootMobGame;
import com.telberix.uhcf.timer.type.PlayerTimer;
import com.telberix.uhcf.utils.Color;
import com.telberix.uhcf.utils.StringUtils;
import com.telberix.uhcf.utils.TasksUtil;

import java.util.UUID;
import java.util.concurrent.ScheduledExecutorService;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * Per-player wave countdown of the daily shoot-mobs game; the game passes each wave's length.
 * A wave that runs out ends the player's game.
 */
public class ShootGameTimer extends PlayerTimer {

    public ShootGameTimer(ScheduledExecutorService executor) {
        super(executor, "ShootGameTimer", 0);
        setFormat(StringUtils.FormatType.MILLIS_TO_SECONDS);
    }

    @Override
    public void activate(UUID uuid, int delay) {
        // Every activation through this override attaches the same expiry callback, whatever delay
        // is passed.
        super.activate(uuid, delay, () -> TasksUtil.sync(() -> {
            Player player = Bukkit.getPlayer(uuid);
            // An offline player at expiry is left alone.
            if (player == null) return;

            ShootMobGame shootMobGame = ShootMobsManager.getInstance().getShootGameByPlayerId(player);
            // A game that is already finished is left alone, so a wave expiring after the game
            // ends sends no message.
            if (shootMobGame == null) return;

            ShootMobsManager.getInstance().removeShootMobGame(shootMobGame);
            player.sendMessage(Color.translate("&e&lDaily &8» &cTime is up! Try it another day."));
        }));
    }

    public String getScoreboardEntry(Player player) {
        // The seconds format plus "s", for example "9s".
        return getTimeLeft(player) + "s";
    }
}
