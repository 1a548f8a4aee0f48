/*
 * Handles the hostage subcommand. It refuses a player whose hostage is already running, or who
 * stands anywhere but another player faction's claim. Otherwise it starts the hostage timer and
 * registers the hostage, both with the same world spawn location.
 */
package com.telberix.uhcf.factions.commands.player;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.commands.manager.SubCommand;
import com.telberix.uhcf.data.configs.Commands;
import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.factions.Faction;
import com.telberix.uhcf.factions.claim.ClaimManager;
import com.telberix.uhcf.factions.type.PlayerFaction;
import com.telberix.uhcf.handlers.hostage.HostageHandler;
import com.telberix.uhcf.timer.TimerManager;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Starts a hostage attempt in another player faction's claim: the hostage timer and the attempt
 * both end by sending the player to the world's spawn point.
 */
public class HostageCommand extends SubCommand {

	public HostageCommand() {
		super(Commands.HOSTAGE_COMMAND, Commands.HOSTAGE_COMMAND_PERMISSION, true);
	}

	@Override
	public void execute(CommandSender sender, String[] args) {
		Player player = (Player) sender;

		// Checked first, so a second use neither restarts the timer nor registers a second
		// hostage.
		if (HostageHandler.getInstance().isHostage(player)) {
			player.sendMessage(Language.HOSTAGE_PREFIX + "§fYour hostage timer is already running!");
			return;
		}

		Faction faction = ClaimManager.getInstance().getFactionAt(player);
		// Wilderness, warzone and other system land fail the instanceof test. The player's own
		// claim fails because the player is found among its members.
		if (!(faction instanceof PlayerFaction) || ((PlayerFaction) faction).getMember(player) != null) {
			player.sendMessage(Language.HOSTAGE_PREFIX + "§fYou can only start a hostage in enemy territory!");
			return;
		}

		// The spawn is read once and passed to both calls, so the timer and the handler agree on
		// it.
		Location spawn = UHCF.getInstance().getSpawnPointsHandler().getWorldSpawnPoint();
		TimerManager.getInstance().getHostageTimer().activate(player, spawn);
		HostageHandler.getInstance().newHostage(player, spawn);
	}
}
