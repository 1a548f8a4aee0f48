/*
 * Shows a faction's raidable activity logs through FactionLogsController. With no arguments the
 * sender must belong to a faction, and the controller is called with the player. With an argument,
 * the name is tried first as a player, giving that player's faction, then as a faction name. The
 * faction found is passed along with the full argument array.
 */
package com.telberix.uhcf.factions.commands.player;

import com.telberix.uhcf.commands.manager.SubCommand;
import com.telberix.uhcf.data.activitylogs.controllers.FactionLogsController;
import com.telberix.uhcf.data.activitylogs.type.LogType;
import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.factions.FactionsManager;
import com.telberix.uhcf.factions.type.PlayerFaction;

import java.util.Arrays;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Command for the raidable logs.
 */
public class RaidableLogCommand extends SubCommand {

    public RaidableLogCommand() {
        super("raidlogs", Arrays.asList("raidablelogs", "rlogs"), true);
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        final Player player = (Player)sender;
        final LogType logType = LogType.RAIDABLE_LOG;

        if (args.length == 0) {
            PlayerFaction playerFaction = FactionsManager.getInstance().getPlayerFaction(player);

            if(playerFaction == null){
                player.sendMessage(Language.FACTION_PREFIX + Language.FACTIONS_NOT_IN_FACTION_SELF);
                return;
            }

            FactionLogsController factionLogsController = FactionLogsController.getInstance();
            // The faction found above only serves to turn away factionless senders; this overload
            // receives the player and args, not that faction.
            factionLogsController.getAllFactionLogsByType(player, args, logType);
            return;
        }

        // Player lookup comes first, so "/f raidlogs Steve" shows the faction of a player named
        // Steve, and a faction literally named "Steve" is only tried when that player has no
        // faction.
        PlayerFaction playerFaction = FactionsManager.getInstance().getPlayerFaction(args[0]);

        if (playerFaction == null) {
            playerFaction = FactionsManager.getInstance().getPlayerFactionByName(args[0]);
        }

        if (playerFaction == null) {
            sender.sendMessage(Language.FACTION_PREFIX + Language.FACTIONS_FACTION_DOESNT_EXIST.replace("<argument>", args[0]));
            return;
        }

        FactionLogsController factionLogsController = FactionLogsController.getInstance();
        // The whole args array, with the faction or player name still at index 0, is handed to the
        // controller.
        factionLogsController.getAllFactionLogsByType(playerFaction, player, args, logType);
    }
}
