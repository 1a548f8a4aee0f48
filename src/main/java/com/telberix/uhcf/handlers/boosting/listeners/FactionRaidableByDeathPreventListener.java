/*
 * Removes non-leader players from their faction when their deaths are flagged as boosting under
 * PLAYER_DEATHS. Each such death is recorded against the dead player's UUID. If that player was
 * already flagged before this death, they are kicked and told why.
 */
package com.telberix.uhcf.handlers.boosting.listeners;

import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.factions.FactionPlayer;
import com.telberix.uhcf.factions.FactionsManager;
import com.telberix.uhcf.factions.type.PlayerFaction;
import com.telberix.uhcf.handlers.boosting.BoostingManager;
import com.telberix.uhcf.handlers.boosting.BoostingType;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;

public class FactionRaidableByDeathPreventListener implements Listener {

    private final BoostingManager boostingManager;

    public FactionRaidableByDeathPreventListener(BoostingManager boostingManager) {
        this.boostingManager = boostingManager;
    }

    @EventHandler
    private void onDeath(PlayerDeathEvent event) {
        if (event.getEntity() == null) return;

        Player player = event.getEntity();

        PlayerFaction playerFaction = FactionsManager.getInstance().getPlayerFaction(player);

        // Players outside any faction, and factions without a leader, return here before anything
        // is recorded.
        if (playerFaction == null) return;

        FactionPlayer factionPlayer = playerFaction.getLeader();

        if (factionPlayer == null) return;

        // The leader is never kicked.
        if(factionPlayer.getUuid().equals(player.getUniqueId())) return;

        // Checking if boosting.
        boolean isBoosting = boostingManager.isBoosting(BoostingType.PLAYER_DEATHS, player.getUniqueId());

        boostingManager.detectBoosting(BoostingType.PLAYER_DEATHS, player.getUniqueId());

        // Only a flagged death leads to a kick; otherwise the death has merely been passed to
        // detectBoosting above.
        if (isBoosting) {
            FactionsManager.getInstance().kickPlayer(player, playerFaction);
            player.sendMessage(Language.PREVENT_RAIDABLE_BY_INSIDING);
        }
    }
}
