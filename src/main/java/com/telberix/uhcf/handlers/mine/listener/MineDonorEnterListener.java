/*
 * Keeps players without the donor mine permission out of a band of heights inside safezone claims
 * of the main game world. On each move event the checks run in order: permission, then claim
 * lookup, then height band and world. A player who passes every check is sent to a fixed point and
 * told a donor rank is needed.
 */
package com.telberix.uhcf.handlers.mine.listener;

import com.telberix.uhcf.data.configs.Config;
import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.factions.Faction;
import com.telberix.uhcf.factions.claim.ClaimManager;
import com.telberix.uhcf.utils.Color;
import com.telberix.uhcf.world.type.WorldType;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class MineDonorEnterListener implements Listener {

    @EventHandler
    public void OnEnterDonor(PlayerMoveEvent event){
        Player player = event.getPlayer();
        Location location = player.getLocation();

        if (player.hasPermission(Language.COMMAND_PERMISSION_PREFIX + "donormine")) return;

        Faction factionAt = ClaimManager.getInstance().getFactionAt(location);
        if (factionAt == null) return;

        if (!factionAt.isSafezone()) return;

        // Both bounds are inclusive, so a player standing exactly on the lowest or highest Y is
        // caught. The world test compares references against the loaded main world.
        boolean isInDonorMine = player.getLocation().getBlockY() <= Config.MINE_MINES_DONOR_HIGHEST_Y
                && player.getLocation().getBlockY() >= Config.MINE_MINES_DONOR_LOWEST_Y
                && player.getWorld() == Bukkit.getWorld(WorldType.GAME_WORLD.getMainWorldName());

        if (!isInDonorMine) return;

        Location from = event.getFrom();
        float yaw = player.getLocation().getYaw();
        float pitch = player.getLocation().getPitch();

        // The destination keeps the player's current yaw and pitch, so only the position changes,
        // and it uses the world of the event's from location.
        player.teleport(new Location(from.getWorld(), -22, 37, 25, yaw, pitch));
        player.sendMessage(Language.MINES_PREFIX + Color.translate("&cYou need a donor rank! &8[&bstore.network.example&8]"));

    }
}
