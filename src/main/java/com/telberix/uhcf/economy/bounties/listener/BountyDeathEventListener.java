/*
 * On each player death, checks for a bounty on the victim and, if there is one, has
 * BountyController pay it to the killer.
 */
package com.telberix.uhcf.economy.bounties.listener;

import com.telberix.uhcf.economy.bounties.BountyController;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;

/**
 * Pays a victim's bounty to the player who killed them.
 */
public class BountyDeathEventListener implements Listener {

    @EventHandler
    public void onPlayerDeath(PlayerDeathEvent event) {
        Player victim = event.getEntity();
        Player killer = victim.getKiller();

        // Deaths with no player killer, and self-kills, never pay out.
        if (killer == null || killer == victim) return;
        if (!BountyController.getInstance().playerHasBounty(victim)) return;

        BountyController.getInstance().receiveBounty(victim, killer);
    }
}
