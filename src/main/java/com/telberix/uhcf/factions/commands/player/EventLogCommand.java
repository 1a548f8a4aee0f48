/*
 * Shows faction event logs under EVENT_LOG. With no arguments it uses the sender's own faction and
 * refuses players who have none. With an argument, args[0] is read first as a member's name and
 * then as a faction name. Only if both lookups fail does the sender get a "doesn't exist" reply.
 * Each path ends in FactionLogsController; the argument path uses the overload that takes the
 * resolved faction.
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

public class EventLogCommand extends SubCommand {

	public EventLogCommand() {
		// "event" and "elogs" reach the same handler as "eventlogs".
		super("eventlogs", Arrays.asList("event", "elogs"), true);
	}

	@Override
	public void execute(CommandSender sender, String[] args) {
		Player player = (Player)sender;

		LogType logType = LogType.EVENT_LOG;

		// Without arguments the controller works from the player alone, so the sender must belong
		// to a faction.
		if (args.length == 0) {

			PlayerFaction faction = FactionsManager.getInstance().getPlayerFaction(player);

			if (faction == null) {
				player.sendMessage(Language.FACTION_PREFIX + Language.FACTIONS_NOT_IN_FACTION_SELF);
				return;
			}

			FactionLogsController factionLogsController = FactionLogsController.getInstance();
			factionLogsController.getAllFactionLogsByType(player, args, logType);
			return;
		}

		// Look the faction up by member name first, then by faction name
		PlayerFaction playerFaction = FactionsManager.getInstance().getPlayerFaction(args[0]);

		if (playerFaction == null) {
			// Reached only when no member named args[0] was found, so a player name takes priority
			// over an identical faction name.
			playerFaction = FactionsManager.getInstance().getPlayerFactionByName(args[0]);
		}

		if (playerFaction == null) {
			// The unmatched text is placed into the message through the <argument> placeholder.
			sender.sendMessage(Language.FACTION_PREFIX + Language.FACTIONS_FACTION_DOESNT_EXIST.replace("<argument>", args[0]));
			return;
		}

		FactionLogsController factionLogsController = FactionLogsController.getInstance();
		// args still holds the faction or member name at index 0 when it is passed on.
		factionLogsController.getAllFactionLogsByType(playerFaction, player, args, logType);
	}
}
