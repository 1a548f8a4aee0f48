/*
 * Kicks a member out of the sender's faction, asynchronously. Checks run in order: usage, the
 * sender's membership, a role of at least CAPTAIN, the target name, the target's membership and
 * strictly lower rank, not kicking oneself, and the faction's combat state. Only then does
 * FactionsManager.kickPlayer run. If it succeeds, a faction log and a player log are written, the
 * target (if online) and the faction are told, and for online targets the MySQL faction-left
 * history is updated.
 */
package com.telberix.uhcf.factions.commands.player;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.commands.manager.SubCommand;
import com.telberix.uhcf.data.activitylogs.controllers.FactionLogsController;
import com.telberix.uhcf.data.activitylogs.controllers.PlayerLogsController;
import com.telberix.uhcf.data.activitylogs.type.ActivityType;
import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.data.database.MySQLController;
import com.telberix.uhcf.data.userdata.type.Userdata;
import com.telberix.uhcf.factions.FactionPlayer;
import com.telberix.uhcf.factions.FactionsManager;
import com.telberix.uhcf.factions.enums.Role;
import com.telberix.uhcf.factions.type.PlayerFaction;
import com.telberix.uhcf.timer.TimerManager;
import com.telberix.uhcf.timer.cooldown.FactionCombatTimer;
import com.telberix.uhcf.utils.Color;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class KickCommand extends SubCommand {

	public KickCommand() {
		super("kick", true);
		setExecuteAsync(true);
	}

	@Override
	public void execute(CommandSender sender, String[] args) {
		// Checked before the cast and the faction lookup, so an empty call from any sender only
		// gets the usage text.
		if (args.length == 0) {
			sender.sendMessage(Language.FACTION_PREFIX + Language.FACTIONS_KICK_USAGE);
			return;
		}

		Player player = (Player)sender;
		PlayerFaction faction = FactionsManager.getInstance().getPlayerFaction(player);

		if (faction == null) {
			player.sendMessage(Language.FACTION_PREFIX + Language.FACTIONS_NOT_IN_FACTION_SELF);
			return;
		}

		// getMember(player) is not null-checked; this relies on the faction having just been found
		// from this same player.
		Role playerRole = faction.getMember(player).getRole();

		if (!playerRole.isAtLeast(Role.CAPTAIN)) {
			player.sendMessage(Language.FACTION_PREFIX + Language.FACTIONS_NO_PERMISSION.replace("<role>", Role.getName(Role.CAPTAIN)));
			return;
		}

		OfflinePlayer target = Bukkit.getOfflinePlayer(args[0]);

		// The target's validity is left to the inherited checkOfflinePlayer, and a false result
		// ends the command.
		if (!checkOfflinePlayer(sender, target, args[0])) {
			return;
		}

		// The target must be in the kicker's own faction; a member of any other faction gets the
		// not-in-faction reply.
		FactionPlayer targetPlayer = faction.getMember(target);

		if (targetPlayer == null) {
			player.sendMessage(Language.FACTION_PREFIX + Language.FACTIONS_NOT_IN_FACTION_OTHERS.replace("<player>", target.getName()));
			return;
		}

		// The target has to rank strictly below the kicker
		if (playerRole.ordinal() - targetPlayer.getRole().ordinal() < 1) {
			player.sendMessage(Language.FACTION_PREFIX + Language.FACTIONS_NO_PERMISSION_ROLE.replace("<player>", target.getName()));
			return;
		}

		if (player.getUniqueId().equals(target.getUniqueId())) {
			player.sendMessage(Language.FACTION_PREFIX + Color.translate("&cYou cannot kick yourself from the faction!"));
			return;
		}

		if (faction.isFactionInCombat()) {
			StringBuilder playersInCombat = new StringBuilder();
			// Each name in combat is followed by a space, e.g. "Steve Alex ", and any member in
			// combat blocks the kick.
			for (String name : faction.getFactionPlayersInCombat()) {
				playersInCombat.append(name).append(" ");
			}

			player.sendMessage(Color.translate("&c&lInvite &8» &fYou can't kick people because &c<players>&fare still in combat.")
			                        .replace("<players>", playersInCombat + ""));
			return;
		} else if (faction.wasFactionInCombat()) {
			// Once combat has ended, the faction combat timer for this faction's id must also have
			// run out; otherwise its remaining seconds are shown.
			FactionCombatTimer timer = TimerManager.getInstance().getFactionCombatTimer();

			if (timer.isActive(faction.getId())) {
				player.sendMessage(Color.translate("&c&lInvite &8» &fYou still need to wait for &c<time>s &fbefore you can invite someone.")
				                        .replace("<time>", timer.getTimeLeft(faction) + ""));
				return;
			}
		}

		// A false result ends the command before any log entry or message is produced.
		if (!FactionsManager.getInstance().kickPlayer(target, faction)) {
			return;
		}

		ActivityType factionActivity = ActivityType.FACTION_PLAYER_KICKED;
		// In the faction log the kicker fills <member> and the kicked player fills <target>, while
		// the player log below puts the kicked player in <member>.
		String msg = factionActivity.getMessage().replace("<member>", player.getName()).replace("<target>", target.getName()).replace("<faction>", faction.getName());

		FactionLogsController factionLogsController = FactionLogsController.getInstance();
		factionLogsController.addFactionLog(faction.getId(), factionActivity, msg);

		ActivityType activityType = ActivityType.PLAYER_KICKED_OUT_OF_FACTION;
		String message = activityType.getMessage().replace("<member>", target.getName()).replace("<faction>", faction.getName());

		PlayerLogsController playerLogsController = PlayerLogsController.getInstance();
		playerLogsController.addPlayerLog(target.getUniqueId(), activityType, message);

		// getPlayer() is called only after confirming the target is online.
		if (target.isOnline()) {
			target.getPlayer().sendMessage(Language.FACTION_PREFIX + Language.FACTIONS_KICKED_SELF.replace("<name>", faction.getName()));
		}
		faction.sendMessage(Language.FACTION_PREFIX + Language.FACTIONS_KICKED_OTHERS.replace("<player>", target.getName()));

		// Offline targets stop here, so only an online target's Userdata reaches the MySQL
		// left-history update.
		if (!target.isOnline()) {
			return;
		}

		Userdata userdata = UHCF.getInstance().getUserdataManager().getUserdata(target);
		MySQLController.getInstance().updateFactionLeftHistory(faction, userdata);

	}
}
