/*
 * Handles player interactions inside envoy-faction claims: while at least one envoy is running,
 * clicking a chest or trapped chest cancels the interaction, turns the block to air and calls
 * lootChest on the first running envoy whose cuboid contains that block.
 */
package com.telberix.uhcf.games.envoy.listener;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.factions.Faction;
import com.telberix.uhcf.factions.claim.ClaimManager;
import com.telberix.uhcf.factions.type.EnvoyFaction;
import com.telberix.uhcf.games.envoy.RunningEnvoy;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;

@SuppressWarnings("deprecation")
public class EnvoyEventListener implements Listener {

    /**
     * Each instance registers itself on construction, so building a second listener would make
     * every chest click handled twice.
     */
    public EnvoyEventListener() {
        Bukkit.getPluginManager().registerEvents(this, UHCF.getInstance());
    }

    @EventHandler
    public void onEnvoyChestLooted(PlayerInteractEvent event) {
        Player player = event.getPlayer();

        // The claim check uses the player's own location, not the clicked block's, so a player
        // standing outside the envoy claim is ignored even if the chest lies inside it.
        Faction factionAt = ClaimManager.getInstance().getFactionAt(player.getLocation());
        if (!(factionAt instanceof EnvoyFaction)) {
            return;
        }

        if (UHCF.getInstance().getEnvoyController().getRunningEnvoys().isEmpty()) return;


        Block block = event.getClickedBlock();
        if (block == null) return;

        if (block.getType() == Material.CHEST || block.getType() == Material.TRAPPED_CHEST) {
            // Cancelling keeps the chest inventory from opening; the block is cleared before the
            // envoy lookup, so it is removed even when no running envoy's cuboid contains it.
            event.setCancelled(true);
            block.setType(Material.AIR);

            // The running envoy whose area holds the chest is credited.
            UHCF.getInstance().getEnvoyController().getRunningEnvoys().stream()
                    .filter(runningEnvoy -> runningEnvoy.getEnvoyData().getCuboid().contains(block.getLocation()))
                    .findFirst().ifPresent(RunningEnvoy::lootChest);
        }
    }

}
