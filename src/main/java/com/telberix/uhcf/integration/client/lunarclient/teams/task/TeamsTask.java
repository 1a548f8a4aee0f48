/*
 * Runs on the timer set up by TeamsController. For each online player it builds a map from UUIDs
 * to "x", "y" and "z" coordinates and sends it as a Lunar Client teammates packet. Faction members
 * get the positions of their faction's online non-staff members, with the leader's UUID as the
 * packet target. Players without a faction get an empty map and their own UUID. No packet is sent
 * to a player whose world is the GAME_DAILY main world.
 */
package com.telberix.uhcf.integration.client.lunarclient.teams.task;

import com.lunarclient.bukkitapi.LunarClientAPI;
import com.lunarclient.bukkitapi.nethandler.client.LCPacketTeammates;
import com.telberix.uhcf.factions.FactionsManager;
import com.telberix.uhcf.factions.type.PlayerFaction;
import com.telberix.uhcf.staff.staffmode.StaffModeController;
import com.telberix.uhcf.world.type.WorldType;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class TeamsTask extends BukkitRunnable {

    private final LunarClientAPI lunarClientAPI = LunarClientAPI.getInstance();

    @Override
    public void run() {
        handleTeams();
    }

    private void handleTeams() {
        // Returns early when nobody is online.
        if (Bukkit.getOnlinePlayers().size() == 0)
            return;

        Bukkit.getOnlinePlayers().forEach(player -> {
            if (player == null) return;

            PlayerFaction playerFaction = FactionsManager.getInstance().getPlayerFaction(player);
            // A fresh map is built for each viewer, so positions never leak between factions.
            Map<UUID, Map<String, Double>> playerMap = new HashMap<>();

            if (playerFaction != null) {
                playerFaction.getOnlinePlayers().forEach(member -> {
                    // Members in staff mode are left out, so they do not appear as teammates.
                    if (StaffModeController.getInstance().isInStaffMode(member))
                        return;

                    Map<String, Double> posMap = new HashMap<>();
                    posMap.put("x", member.getLocation().getX());
                    posMap.put("y", member.getLocation().getY());
                    posMap.put("z", member.getLocation().getZ());

                    playerMap.put(member.getUniqueId(), posMap);
                });

                // Worlds are compared by reference to the loaded world of that name; if that world
                // is not loaded, getWorld gives null and every player gets a packet.
                if (player.getWorld() != Bukkit.getWorld(WorldType.GAME_DAILY.getMainWorldName()))
                    LunarClientAPI.getInstance().sendTeammates(player, newLCPacketTeam(playerFaction.getLeader().getUuid(), 10L, playerMap));

                // The return stops faction members from also getting the no-faction packet below.
                return;
            }

            // Reached only by players with no faction, who receive the still-empty map.
            if (player.getWorld() != Bukkit.getWorld(WorldType.GAME_DAILY.getMainWorldName()))
                LunarClientAPI.getInstance().sendTeammates(player, newLCPacketTeam(player.getUniqueId(), 10L, playerMap));
        });
    }

    /**
     * Passes the target UUID, the long value and the position map straight to the
     * LCPacketTeammates constructor.
     */
    private LCPacketTeammates newLCPacketTeam(UUID targetId, long lastMs, Map<UUID, Map<String, Double>> players) {
        return new LCPacketTeammates(targetId, lastMs, players);
    }

}
