/*
 * Repeating task that moves a supply drop through its phases, always acting on the first drop in
 * the controller's running list. For a drop that is cached but not started, it places the location
 * blocks. While a drop is started but not spawned, it broadcasts notices at 90, 60 and 30 seconds
 * left and spawns the drop after 120 seconds. Once spawned, it raises the loot wave by the drop's
 * age and tracks players holding it open. It queues idle holders for removal and awards the drop
 * to whoever holds it for 15 seconds.
 */
package com.telberix.uhcf.games.supply.task;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.games.loot.LootData;
import com.telberix.uhcf.games.supply.SupplyDrop;
import com.telberix.uhcf.games.supply.SupplyDropController;
import com.telberix.uhcf.utils.Color;
import com.telberix.uhcf.utils.MessageUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class SupplyTask extends BukkitRunnable {

    private final SupplyDropController controller = SupplyDropController.getInstance();

    /**
     * UUIDs whose opening is cancelled at the start of a run: each is removed from the first
     * running drop's opening map and told so.
     */
    private final List<UUID> removalCache = new ArrayList<>();
    /**
     * Idle holders found during the opening scan are removed on a later run, not inside the
     * forEach over the opening map, since changing many map types mid-iteration throws
     * ConcurrentModificationException.
     */
    private final List<SupplyDrop.HoldingPlayer> removalHoldingPlayers = new ArrayList<>();


    @Override
    public void run() {
        // Check cache for players
        if (!removalCache.isEmpty()) {
            // This get(0) runs before the empty-list check further down, so it relies on a drop
            // still being running whenever the cache has entries.
            removalCache.forEach(uuid -> {
                SupplyDrop supplyDrop = controller.getRunningSupplyDrops().get(0);

                supplyDrop.getOpeningMap().remove(uuid);

                Player player = Bukkit.getPlayer(uuid);

                if (player != null) {
                    player.sendMessage(Color.translate("&b&lSupply &8» &cCanceled opening supply."));
                }
            });

            removalCache.clear();
        }

        if (controller.getRunningSupplyDrops() == null || controller.getRunningSupplyDrops().isEmpty()) {
            return;
        }

        SupplyDrop supplyDrop = controller.getRunningSupplyDrops().get(0);

        if (supplyDrop == null) {
            return;
        }

        // Zero timestamps mean "not yet": a drop with no start time that has been added to the
        // cache gets its location blocks placed.
        if (supplyDrop.getSupplyDropStarted() == 0 && supplyDrop.getSupplyAddedToCache() != 0) {
            supplyDrop.spawnSupplyDropLocationBlocks();
        }

        // If drop has not spawned yet
        if (supplyDrop.getSupplyDropSpawned() == 0 && supplyDrop.getSupplyDropStarted() != 0) {

            // Milliseconds since the drop was started.
            long diff = System.currentTimeMillis() - supplyDrop.getSupplyDropStarted();

            // 2 minutes
            int beforeSpawn = 120;
            long cooldown = (beforeSpawn * 1000L);

            // Example: 1500 ms after start, remainingSeconds = 120 - 1 = 119.
            int remainingSeconds = beforeSpawn - (int) (diff / 1000L);

            boolean announcedSupply = false;

            // remainingSeconds equals 90 for any diff from 30000 to 30999 ms, so the 90-second
            // notice is sent on each run that falls in that window.
            for (int second : secondsBeforeSpawnSupply()) {
                String text = "";

                if (remainingSeconds == second) {
                    text = second + "s";

                    List<String> messages = new ArrayList<>();
                    messages.add("");
                    messages.add(Color.translate("&b&lSupply &8» &fA &d&lSupply Drop &fwill spawn within &b<text> &fat &ex<x> z<z>&f!"
                            .replace("<text>", text)
                            .replace("<x>", "" + supplyDrop.getPlacedLoc().getBlockX())
                            .replace("<z>", "" + supplyDrop.getPlacedLoc().getBlockZ())));
                    messages.add("");

                    MessageUtil.sendMessage(messages);

                    announcedSupply = true;
                }
            }

            // Returning here cannot hold back the spawn, because the last notice comes 30 seconds
            // before the 120-second mark.
            if (announcedSupply) {
                return;
            }

            // Spawns once 120000 ms have passed since the start.
            if (diff >= cooldown) {
                supplyDrop.spawnSupplyDrop();
            }

        } else {
            // handle the opening task of the supply drop

            if (!removalHoldingPlayers.isEmpty()) {
                // Idle holders queued on an earlier run are told their opening was cancelled and
                // dropped from the opening map.
                removalHoldingPlayers.forEach(holdingPlayer -> {
                    Player player = Bukkit.getPlayer(holdingPlayer.getPlayerId());

                    if (player != null) {
                        player.sendMessage(Color.translate("&b&lSupply &8» &cCanceled opening supply!"));
                    }

                    supplyDrop.getOpeningMap().remove(holdingPlayer.getPlayerId());
                });

                removalHoldingPlayers.clear();
            }

            // The else branch is also reached by a drop with no start time, so this guard keeps
            // unspawned or already claimed drops out of the loot and opening steps.
            if (!supplyDrop.isSpawned() || supplyDrop.isClaimed()) {
                return;
            }

            int timePassed = (int) ((System.currentTimeMillis() - supplyDrop.getSupplyDropSpawned()) / 1000L);

            // Set loot sets to Loot bases on the timePassed below (example - 5 minutes = 300 seconds)
            if (timePassed >= 300) {
                // The thresholds are tested from highest down, so at 200 seconds the drop gets
                // wave 2. Below 120 seconds setLoot is not called, and past 120 it is called again
                // on every run.
                LootData supplyDropWave3 = UHCF.getInstance().getLootManager().getLootByName("SupplyDropWave3");
                supplyDrop.setLoot(supplyDropWave3);
            } else if (timePassed >= 180) {
                LootData supplyDropWave2 = UHCF.getInstance().getLootManager().getLootByName("SupplyDropWave2");
                supplyDrop.setLoot(supplyDropWave2);
            } else if (timePassed >= 120) {
                LootData supplyDropWave1 = UHCF.getInstance().getLootManager().getLootByName("SupplyDropWave1");
                supplyDrop.setLoot(supplyDropWave1);
            }

            if (!supplyDrop.getOpeningMap().isEmpty()) {
                supplyDrop.getOpeningMap().forEach((uuid, holdingPlayer) -> {
                    // Both ages are truncated to whole seconds.
                    int diffSupplyOpen = (int) ((System.currentTimeMillis() - holdingPlayer.getTimeStarted()) / 1000L);
                    int differenceLastInteract = (int) ((System.currentTimeMillis() - holdingPlayer.getLastInteractAdded()) / 1000L);

                    // A holder counts as idle once at least 2000 ms have passed since their last
                    // recorded interaction; they are queued and skipped for this run.
                    if (differenceLastInteract > 1) {
                        removalHoldingPlayers.add(holdingPlayer);
                        return;
                    }

                    // Progress messages compare whole seconds for equality, so each can repeat on
                    // every run within the fifth or tenth second.
                    if (diffSupplyOpen == 5) {
                        Player player = Bukkit.getPlayer(holdingPlayer.getPlayerId());

                        if (player != null) {
                            player.sendMessage(Color.translate("&b&lSupply &8» &aYour so close.."));
                        }

                    } else if (diffSupplyOpen == 10) {
                        Player player = Bukkit.getPlayer(holdingPlayer.getPlayerId());

                        if (player != null) {
                            player.sendMessage(Color.translate("&b&lSupply &8» &aAlmost there.."));
                        }
                    }

                    // The drop is marked claimed first, which makes the guard above stop the
                    // opening logic on later runs. Then the winner is handled and the location
                    // blocks are removed.
                    if (diffSupplyOpen == 15) {
                        supplyDrop.setClaimed(true);
                        supplyDrop.handleWin(uuid);
                        supplyDrop.deSpawnSupplyDropLocationBlocks();
                    }
                });
            }
        }
    }

    /**
     * Seconds-remaining marks for the pre-spawn broadcast, all below the 120-second wait.
     */
    private List<Integer> secondsBeforeSpawnSupply() {
        List<Integer> seconds = new ArrayList<>();

        seconds.add(90);
        seconds.add(60);
        seconds.add(30);

        return seconds;
    }
}
