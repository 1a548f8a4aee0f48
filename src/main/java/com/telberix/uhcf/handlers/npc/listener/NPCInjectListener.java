/*
 * Listens for player disconnects and releases the per-player fake NPC state held by NPCHandler,
 * and also subscribes to NPCInteractEvent, which the packet listener raises.
 */
package com.telberix.uhcf.handlers.npc.listener;

import com.telberix.uhcf.factions.claim.ClaimManager;
import com.telberix.uhcf.handlers.npc.NPCHandler;
import com.telberix.uhcf.handlers.npc.entity.CustomNPC;
import com.telberix.uhcf.handlers.npc.event.NPCInteractEvent;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class NPCInjectListener implements Listener {

    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        final Player player = event.getPlayer();
        final Location location = player.getLocation();

        // The viewer cache is keyed by player UUID, so players who never had NPCs shown to them
        // are skipped and teardown only runs for tracked viewers.
        if(!NPCHandler.getInstance().getNpcViewersCache().containsKey(player.getUniqueId())) return;

        // All per-player teardown is left to NPCHandler, called while the quit event is still
        // being handled.
        NPCHandler.getInstance().unLoadAllFakePlayers(player);

    }

    @EventHandler public void onNPCInteract(NPCInteractEvent event) {
        final Player player = event.getWhoClicked();
        final int id = event.getEntityID();
        final CustomNPC customNPC = event.getCustomNPC();

    }

    private boolean playerIsInSpawn(Location location) {
        return ClaimManager.getInstance().getFactionAt(location).isSafezone();
    }

}
