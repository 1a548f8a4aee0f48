/*
 * Shows the sender's faction balance log for "balancelogs", "ballogs" or "blogs". Players without
 * a faction get a refusal; everyone else is passed, with the raw arguments and BALANCE_LOG, to
 * FactionLogsController, which looks up and displays the entries.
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

public class BalanceLogsCommand extends SubCommand {

	public BalanceLogsCommand() {
		super("balancelogs", Arrays.asList("ballogs", "blogs"), true);
	}

	@Override
	public void execute(CommandSender sender, String[] args) {
		// The cast assumes a Player sender; any other sender type would throw ClassCastException
		// here.
		Player player = (Player)sender;

		LogType logType = LogType.BALANCE_LOG;

		PlayerFaction faction = FactionsManager.getInstance().getPlayerFaction(player);

		// The faction lookup is only a gate: the controller is handed the player, not this
		// faction.
		if (faction == null) {
			player.sendMessage(Language.FACTION_PREFIX + Language.FACTIONS_NOT_IN_FACTION_SELF);
			return;
		}

		FactionLogsController factionLogsController = FactionLogsController.getInstance();
		// args are forwarded unchanged, so any paging or further argument handling is up to the
		// controller.
		factionLogsController.getAllFactionLogsByType(player, args, logType);
	}
}
