/*
 * Each run checks every ordered pair of players in spawn, so its work grows with the square of
 * that count: 10 players mean 90 pairs.
 */
package com.telberix.uhcf.handlers.spawn.task;

import com.telberix.uhcf.handlers.spawn.SpawnHandler;

import org.bukkit.Effect;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Shows each player in spawn a puff of smoke where spawn players hidden from them stand. Scheduled
 * and cancelled by SpawnHandler.
 */
public class PlayerInvisibleParticleTask extends BukkitRunnable {

    private final SpawnHandler spawnHandler;

    public PlayerInvisibleParticleTask(SpawnHandler spawnHandler) {
        this.spawnHandler = spawnHandler;
    }

    @Override
    public void run() {
        for (Player viewer : spawnHandler.getPlayersInSpawn()) {
            for (Player hidden : spawnHandler.getPlayersInSpawn()) {
                // Self-pairs and visible pairs are skipped. Visibility is checked per viewer, so a
                // one-sided hide shows smoke to only one of the two players.
                if (viewer == hidden || viewer.canSee(hidden)) continue;

                // The smoke appears one block above the hidden player's feet and is sent only to
                // the viewer.
                viewer.playEffect(hidden.getLocation().add(0, 1, 0), Effect.SMOKE, 4);
            }
        }
    }
}
