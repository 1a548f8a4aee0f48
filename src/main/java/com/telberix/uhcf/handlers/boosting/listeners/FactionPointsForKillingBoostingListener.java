/*
 * Guards faction-point rewards for kills against boosting. Each death that has a killer is
 * recorded under FACTION_POINTS_BY_KILLING, keyed by the victim's UUID, and the killer is rewarded
 * only when the victim was not already flagged.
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

public final class FactionPointsForKillingBoostingListener implements Listener {

    private final BoostingManager boostingManager;

    public FactionPointsForKillingBoostingListener(BoostingManager boostingManager) {
        this.boostingManager = boostingManager;
    }

    /**
     * LOWEST priority makes this run before other handlers of the same death event.
     */
    @EventHandler(priority = EventPriority.LOWEST)
    public void onPlayerDeath(PlayerDeathEvent event) {
        Player deadPlayer = event.getEntity();
        Player killer = deadPlayer.getKiller();

        if (killer == null) return;

        // The flag is read before detectBoosting runs for this death, so that call cannot change
        // this kill's reward.
        boolean isBoosting = boostingManager.isBoosting(BoostingType.FACTION_POINTS_BY_KILLING, deadPlayer.getUniqueId());
        boostingManager.detectBoosting(BoostingType.FACTION_POINTS_BY_KILLING, deadPlayer.getUniqueId());

        if (isBoosting) {
            return;
        }

        BoostingController.getInstance().addFactionPointsForKilling(killer);
    }
}
