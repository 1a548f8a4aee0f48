/*
 * Keeps the SpawnHandler's list of players in spawn in step with where players are, and asks it to
 * redo spawn visibility when faction membership changes. Entering spawn or joining the server
 * while standing in a SpawnFaction claim adds the player to the list. Leaving spawn or quitting
 * removes them. Faction join and leave events only act on players the handler already reports as
 * in spawn.
 */
package com.telberix.uhcf.handlers.spawn.listeners;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.factions.Faction;
import com.telberix.uhcf.factions.claim.ClaimManager;
import com.telberix.uhcf.factions.event.PlayerJoinedFactionEvent;
import com.telberix.uhcf.factions.event.PlayerLeftFactionEvent;
import com.telberix.uhcf.factions.event.SpawnEnterEvent;
import com.telberix.uhcf.factions.event.SpawnLeaveEvent;
import com.telberix.uhcf.factions.type.SpawnFaction;
import com.telberix.uhcf.handlers.spawn.SpawnHandler;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class InvisiblePlayersAtSpawnListener implements Listener {

    private final SpawnHandler spawnHandler;

    /**
     * The handler is supplied by the caller, so every event here acts on that one shared spawn
     * list.
     */
    public InvisiblePlayersAtSpawnListener(SpawnHandler spawnHandler) {
        this.spawnHandler = spawnHandler;
    }

    @EventHandler
    public void onSpawnEnter(SpawnEnterEvent event) {
        Player player = event.getPlayer();

        this.spawnHandler.addPlayerToSpawnList(player);
    }

    @EventHandler
    public void onSpawnLeave(SpawnLeaveEvent event) {
        Player player = event.getPlayer();

        this.spawnHandler.removePlayerFromSpawnList(player);
    }

    private void handleInvisForStaff(Player player) {
        if (!UHCF.getInstance().getStaffModeController().isInStaffMode(player)) {
            return;
        }

        Bukkit.getOnlinePlayers().forEach(invisPlayer -> {
            Faction faction = ClaimManager.getInstance().getFactionAt(invisPlayer);

            if (!faction.isSafezone()) {
                return;
            }

            player.showPlayer(invisPlayer);
        });
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        // The faction is looked up from the join location because no SpawnEnterEvent is handled
        // for a player who logs in already standing inside spawn.
        Faction toFaction = ClaimManager.getInstance().getFactionAt(player.getLocation());

        // Any claim that is not a SpawnFaction, including other safezones, leaves the list
        // untouched.
        if (!(toFaction instanceof SpawnFaction)) return;

        this.spawnHandler.addPlayerToSpawnList(player);
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        Player player = event.getPlayer();

        // The player is removed on every quit, even if they were never added, so nobody stays on
        // the list after going offline.
        this.spawnHandler.removePlayerFromSpawnList(player);
    }

    @EventHandler
    public void onFactionPreLeft(PlayerLeftFactionEvent event) {
        Player player = event.getFactionPlayer().getPlayer();

        // Players outside spawn are skipped; only those in spawn need their visibility recomputed
        // after their faction changes.
        if (!this.spawnHandler.isPlayerInSpawn(player)) return;

        this.spawnHandler.handlePlayerSpawnVisibility(player);
    }

    @EventHandler
    public void onFactionJoined(PlayerJoinedFactionEvent event) {
        Player player = event.getFactionPlayer().getPlayer();

        if (!this.spawnHandler.isPlayerInSpawn(player)) return;

        this.spawnHandler.handlePlayerSpawnVisibility(player);
    }

}
