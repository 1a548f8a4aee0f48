/*
 * Shows a player's activity history, asynchronously. With no argument the sender views their own
 * history. With one or two arguments, args[0] is resolved as a player name. An online player goes
 * to PlayerLogsController's online display, and one who is offline but has joined before goes to
 * its offline display. The arguments are forwarded for the controller to interpret.
 */
package com.telberix.uhcf.factions.commands.player;

import com.telberix.uhcf.commands.manager.SubCommand;
import com.telberix.uhcf.data.activitylogs.controllers.PlayerLogsController;
import com.telberix.uhcf.utils.Color;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class HistoryCommand extends SubCommand {

	public HistoryCommand() {
		super("history", true);
		setExecuteAsync(true);
	}

	@Override
	public void execute(CommandSender sender, String[] args) {
		Player player = (Player)sender;

		PlayerLogsController playerLogsController = PlayerLogsController.getInstance();

		if (args.length == 0) {
			// The sender is both the viewer and the subject here.
			playerLogsController.showOnlinePlayerHistory(player, player, args);
			return;
		}

		if (args.length == 1 || args.length == 2) {
			OfflinePlayer offlinePlayer = Bukkit.getOfflinePlayer(args[0]);

			// Because && binds tighter than ||, a name is rejected if the result is null or if the
			// player is neither online nor has played before.
			if (offlinePlayer == null || !offlinePlayer.isOnline() && !offlinePlayer.hasPlayedBefore()) {
				player.sendMessage(Color.translate("&c&lHistory &8» &cPlayer <name> bestaat niet.".replace("<name>", args[0])));
				return;
			}

			if (offlinePlayer.isOnline()) {
				// Online status comes from the OfflinePlayer, but the target is looked up again as
				// a Player by name, and a null result gets the same not-found reply.
				Player target = Bukkit.getPlayer(args[0]);

				if (target == null) {
					player.sendMessage(Color.translate("&c&lHistory &8» &cPlayer <name> bestaat niet.".replace("<name>", args[0])));
					return;
				}

				playerLogsController.showOnlinePlayerHistory(player, target, args);
				return;
			}

			// Only players who have joined before but are now offline reach this call.
			playerLogsController.showOfflinePlayerHistory(player, offlinePlayer, args);
		}
	}
}
