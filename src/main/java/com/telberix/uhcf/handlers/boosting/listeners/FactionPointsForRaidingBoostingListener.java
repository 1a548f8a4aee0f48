/*
 * Applies a boosting guard to raid rewards. When a faction raids another, the raiding faction's id
 * is checked and then recorded under FACTION_POINTS_BY_RAIDING, and raiding points are granted
 * only if it was not already flagged.
 */
package com.telberix.uhcf.handlers.boosting.listeners;

import com.telberix.uhcf.factions.event.FactionRaidedEvent;
import com.telberix.uhcf.factions.type.PlayerFaction;
import com.telberix.uhcf.handlers.boosting.BoostingController;
import com.telberix.uhcf.handlers.boosting.BoostingManager;
import com.telberix.uhcf.handlers.boosting.BoostingType;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;

public final class FactionPointsForRaidingBoostingListener implements Listener {

    private final BoostingManager boostingManager;

    public FactionPointsForRaidingBoostingListener(BoostingManager boostingManager) {
        this.boostingManager = boostingManager;
    }

    @EventHandler(priority = EventPriority.LOWEST)
    public void onFactionRaidedOther(FactionRaidedEvent event) {
        PlayerFaction factionRaidedOther = event.getWhoRaidedOtherFaction();

        // Events without a raiding faction are ignored, so nothing is recorded or rewarded.
        if (factionRaidedOther == null) return;

        // The flag is taken before detectBoosting runs for this raid, so that call cannot change
        // this raid's outcome.
        boolean isBoosting = boostingManager.isBoosting(BoostingType.FACTION_POINTS_BY_RAIDING, factionRaidedOther.getId());
        boostingManager.detectBoosting(BoostingType.FACTION_POINTS_BY_RAIDING, factionRaidedOther.getId());

        if (isBoosting) {
            return;
        }

        BoostingController.getInstance().addFactionPointsForRaiding(factionRaidedOther);
    }
}
