/*
 * Counts raids a faction performs on others, skipping any raid flagged as boosting. The raiding
 * faction's id is checked under FACTION_RAID_OTHERS, and the raid is then recorded with
 * detectBoosting. Only an unflagged raid is passed to addFactionRaidedOthers on
 * BoostingController.
 */
package com.telberix.uhcf.handlers.boosting.listeners;

import com.telberix.uhcf.factions.event.FactionRaidedEvent;
import com.telberix.uhcf.factions.type.PlayerFaction;
import com.telberix.uhcf.handlers.boosting.BoostingController;
import com.telberix.uhcf.handlers.boosting.BoostingManager;
import com.telberix.uhcf.handlers.boosting.BoostingType;

import java.util.UUID;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;

public final class FactionRaidsBoostingListener implements Listener {

    private final BoostingManager boostingManager;

    public FactionRaidsBoostingListener(BoostingManager boostingManager) {
        this.boostingManager = boostingManager;
    }

    @EventHandler(priority = EventPriority.LOWEST)
    public void onFactionRaidedOther(FactionRaidedEvent event) {
        PlayerFaction factionWhoRaided = event.getWhoRaidedOtherFaction();

        if (factionWhoRaided == null) return;

        UUID factionUniqueId = factionWhoRaided.getId();

        // Read before detectBoosting runs, so this raid's detection cannot change whether this
        // raid is counted.
        boolean isBoosting = boostingManager.isBoosting(BoostingType.FACTION_RAID_OTHERS, factionUniqueId);

        boostingManager.detectBoosting(BoostingType.FACTION_RAID_OTHERS, factionUniqueId);

        if (isBoosting) {
            return;
        }

        BoostingController.getInstance().addFactionRaidedOthers(factionWhoRaided);
    }
}
