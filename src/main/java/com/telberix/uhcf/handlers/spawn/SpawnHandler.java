package com.telberix.uhcf.handlers.spawn;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.data.configs.Config;
import com.telberix.uhcf.factions.FactionsManager;
import com.telberix.uhcf.factions.type.PlayerFaction;
import com.telberix.uhcf.handlers.manager.Handler;
import com.telberix.uhcf.handlers.spawn.listeners.InvisiblePlayersAtSpawnListener;
import com.telberix.uhcf.handlers.spawn.task.PlayerInvisibleParticleTask;
import com.telberix.uhcf.staff.staffmode.StaffModeController;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Tracks players inside spawn and hides players of other factions from each other once spawn holds
 * enough players.
 */
public class SpawnHandler extends Handler {

    @Getter private final List<Player> playersInSpawn;

    private final BukkitRunnable invisibleTask = new PlayerInvisibleParticleTask(this);

    public SpawnHandler() {
        // Starts with no delay, then repeats every Config.SPAWN_SETTINGS_INVIS_TASK_SPAWN ticks
        // until disable cancels it.
        invisibleTask.runTaskTimer(UHCF.getInstance(), 0L, Config.SPAWN_SETTINGS_INVIS_TASK_SPAWN);

        this.playersInSpawn = new ArrayList<>();

        Bukkit.getPluginManager().registerEvents(new InvisiblePlayersAtSpawnListener(this), UHCF.getInstance());
    }

    //On plugin disable / disabling the handler
    @Override
    public void disable() {
        playersInSpawn.clear();

        invisibleTask.cancel();
    }

    //Returns if another player should be able to see another player whos in spawn
    private boolean shouldPlayersSeeEachOtherInSpawn(final Player currentPlayer, final Player otherPlayer) {
        final FactionsManager factionsManager = FactionsManager.getInstance();

        final PlayerFaction currentFaction = factionsManager.getPlayerFaction(currentPlayer.getUniqueId());
        final PlayerFaction otherFaction = factionsManager.getPlayerFaction(otherPlayer.getUniqueId());

        //If there are enough players in spawn - based on Config.SPAWN_SETTINGS_REQUIRED_PLAYERS_BEFORE_INVIS count
        final boolean areThereEnoughPlayersInSpawn = playersInSpawn.size() >= Config.SPAWN_SETTINGS_REQUIRED_PLAYERS_BEFORE_INVIS;

        // Below the threshold everyone sees everyone. At or above it, only members of the same
        // faction see each other, and a player without a faction matches nobody. With a threshold
        // of 5, four players in spawn all stay visible.
        return !areThereEnoughPlayersInSpawn || (currentFaction != null && currentFaction.equals(otherFaction));
    }

    public void handlePlayerSpawnVisibility(final Player player) {
        for(final Player spawnPlayer : playersInSpawn) {
            // A player is skipped against itself. Each pair is then set in both directions.
            if(spawnPlayer.equals(player)) continue;

            setOtherPlayerVisibilityForPlayer(player, spawnPlayer);
            setOtherPlayerVisibilityForPlayer(spawnPlayer, player);
        }
    }

    //Returns if a player is in spawn
    public boolean isPlayerInSpawn(final Player player) {
        return playersInSpawn.contains(player);
    }

    //Shows or hides the other player for the current player
    private void setOtherPlayerVisibilityForPlayer(Player currentPlayer, final Player otherPlayer) {
        if(this.shouldPlayersSeeEachOtherInSpawn(currentPlayer, otherPlayer)) {

            makePlayerVisible(currentPlayer, otherPlayer);
        } else  {
            // Staff mode players are never made to hide anyone, so they keep seeing crowded
            // spawns.
            if(StaffModeController.getInstance().isInStaffMode(currentPlayer)) return; //Makes /sm compatible in spawn

            makePlayerInvisible(currentPlayer, otherPlayer);
        }
    }

    //Hides a player from another player
    private void makePlayerInvisible(final Player player, final Player playerToHide) {
        // Checking canSee first avoids hiding a player who is already hidden.
        if(player.canSee(playerToHide)) {
            player.hidePlayer(playerToHide);
        }
    }

    //Shows a player to another player
    private void makePlayerVisible(final Player player, final Player playerToShow) {
        // Checking canSee first avoids showing a player who is already shown.
        if(!player.canSee(playerToShow)) {
            player.showPlayer(playerToShow);
        }
    }

    public void addPlayerToSpawnList(final Player player) {
        // The list holds no duplicates, so its size counts each player once toward the threshold.
        if(!playersInSpawn.contains(player)) {
            playersInSpawn.add(player);
        }

        // The crowd may have just reached the threshold, so every pair in spawn is recomputed.
        playersInSpawn.forEach(this::handlePlayerSpawnVisibility);
    }

    public void removePlayerFromSpawnList(final Player player) {
        playersInSpawn.remove(player);

        // Nobody is hidden outside spawn: the leaver and those still in spawn see each other again,
        // and the pairs left in spawn are recomputed using the reduced count.
        for(final Player spawnPlayer : playersInSpawn) {
            makePlayerVisible(player, spawnPlayer);
            makePlayerVisible(spawnPlayer, player);
        }
        playersInSpawn.forEach(this::handlePlayerSpawnVisibility);
    }
}
