/*
 * On each run, checks every online player against every cached fake NPC to see whether the player
 * stands near it inside the main world's safe zone. Near players get the NPC loaded into their
 * view through NPCHandler, and they are hidden from other players and cannot see them. Players who
 * leave the zone have NPCs unloaded, and their visibility comes back once their view list is gone.
 * The UUID list tracks who is hidden, and the quit handler clears it.
 */
package com.telberix.uhcf.handlers.npc.task;

import com.telberix.uhcf.factions.claim.ClaimManager;
import com.telberix.uhcf.handlers.npc.NPCHandler;
import com.telberix.uhcf.handlers.npc.entity.ViewList;
import com.telberix.uhcf.world.type.WorldType;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.v1_8_R3.PacketPlayOutPlayerInfo;
import net.minecraft.server.v1_8_R3.PlayerConnection;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.scheduler.BukkitRunnable;

public class NPCTask extends BukkitRunnable implements Listener {

    private final NPCHandler npcHandler = NPCHandler.getInstance();
    /**
     * UUIDs of players this task has hidden; the contains check before each add keeps it free of
     * duplicates.
     */
    private final List<UUID> currentPlayersByNPCZone = new ArrayList<>();

    @Override
    public void run() {

        Bukkit.getOnlinePlayers().forEach(player -> {

            npcHandler.getFakePlayerCache().forEach((entityPlayer, customNPC) -> {
                final UUID playerUUID = player.getUniqueId();
                // Short-circuit order means the claim lookup and the distance check only run for
                // players in the main game world. Distance is in blocks, so a player 14.9 blocks
                // away qualifies and one at 15 does not.
                if(player.getWorld().getName().equals(WorldType.GAME_WORLD.getMainWorldName()) &&
                        playerIsInSpawn(player.getLocation()) && player.getLocation().distance(customNPC.getLoc()) < 15) {
                    ViewList viewList = npcHandler.getViewList(player);
                    if (viewList == null) {
                        viewList = npcHandler.createViewList(player);
                    }
                    // View lists hold NPC entity ids. An NPC not yet listed is loaded for this
                    // player, while an NPC already listed gets a REMOVE_PLAYER info packet on
                    // every run, which takes the fake player's tab-list entry away.
                    if(!viewList.getViewList().contains(entityPlayer.getId())){
                        npcHandler.loadFakePlayer(entityPlayer, player);
                    }else {
                        PlayerConnection playerConnection = getPlayerConnection(player);
                        playerConnection.sendPacket(new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.REMOVE_PLAYER, entityPlayer));
                    }

                    if(!currentPlayersByNPCZone.contains(playerUUID)) currentPlayersByNPCZone.add(playerUUID);

                    hidePlayer(player);

                } else if(currentPlayersByNPCZone.contains(playerUUID)) {

                    // Visibility is restored only after the handler reports no view list; until
                    // then, each run unloads this NPC for the player.
                    if(npcHandler.getViewList(player) == null) {
                        currentPlayersByNPCZone.remove(playerUUID);
                        showPlayer(player);
                    } else {
                        npcHandler.unloadFakePlayer(entityPlayer, player);
                    }

                }
            });


        });


    }

    private boolean playerIsInSpawn(Location location) {
        // Unclaimed locations have no faction, so they count as outside spawn instead of causing a
        // null dereference.
        if(ClaimManager.getInstance().getFactionAt(location) == null) return false;
        return ClaimManager.getInstance().getFactionAt(location).isSafezone();
    }

    @EventHandler
    private void OnQuit(PlayerQuitEvent event) {
        final UUID playerUUID = event.getPlayer().getUniqueId();
        if(currentPlayersByNPCZone.contains(playerUUID)) {
            showPlayer(Bukkit.getPlayer(playerUUID));
            currentPlayersByNPCZone.remove(playerUUID);
        }
    }

    private void hidePlayer(Player player) {
        for(Player onlinePlayer : Bukkit.getOnlinePlayers()) {

            if(!player.canSee(player)) continue;

            onlinePlayer.hidePlayer(player);
            player.hidePlayer(onlinePlayer);
        }
    }

    private void showPlayer(Player player) {
        for(Player onlinePlayer : Bukkit.getOnlinePlayers()) {

            onlinePlayer.showPlayer(player);
            player.showPlayer(onlinePlayer);

        }
    }

    private PlayerConnection getPlayerConnection(Player player) {
        return ((CraftPlayer) player).getHandle().playerConnection;
    }

}
