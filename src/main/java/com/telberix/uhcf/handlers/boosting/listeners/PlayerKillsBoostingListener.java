/*
 * Credits player kills through BoostingController, filtered by BoostingManager's PLAYER_KILLS
 * check on the dead player's UUID. Every death with a player killer is reported to detectBoosting,
 * even one that earns nothing, so repeated deaths keep feeding the detection. The only state is
 * the BoostingManager passed in at construction.
 */
package com.telberix.uhcf.handlers.boosting.listeners;

import com.telberix.uhcf.handlers.boosting.BoostingController;
import com.telberix.uhcf.handlers.boosting.BoostingManager;
import com.telberix.uhcf.handlers.boosting.BoostingType;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;

public final class PlayerKillsBoostingListener implements Listener {

    private final BoostingManager boostingManager;

    public PlayerKillsBoostingListener(BoostingManager boostingManager) {
        this.boostingManager = boostingManager;
    }

    /**
     * Counts the kill for the killer and the killer's faction, unless the dead player's repeated
     * deaths look like boosting.
     */
    @EventHandler(priority = EventPriority.LOWEST)
    public void onPlayerDeath(PlayerDeathEvent event) {
        Player deadPlayer = event.getEntity();
        Player killer = deadPlayer.getKiller();

        // A death without a player killer neither earns a kill nor reaches boosting detection.
        if (killer == null) return;

        // Read before detectBoosting, so this death does not affect its own verdict.
        boolean isBoosting = boostingManager.isBoosting(BoostingType.PLAYER_KILLS, deadPlayer.getUniqueId());
        boostingManager.detectBoosting(BoostingType.PLAYER_KILLS, deadPlayer.getUniqueId());

        if (isBoosting) return;

        // The player kill is recorded against both players, while the faction kill count is given
        // only the killer.
        BoostingController.getInstance().addPlayerKill(killer, deadPlayer);
        BoostingController.getInstance().addFactionKills(killer);
    }
}
