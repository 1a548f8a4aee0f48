/*
 * Lets a member who is not the leader leave their faction. Checks run in order: membership, not
 * being leader, the faction not regenerating, not standing in the faction's own claim, and no
 * member in combat or active faction combat timer. Config flags can switch off the regeneration
 * and own-claim checks. Then FactionsManager.leaveFaction runs; on success faction and player logs
 * are written, the leaver and the faction are messaged, and the MySQL faction-left history is
 * updated.
 */
package com.telberix.uhcf.factions.commands.player;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.commands.manager.SubCommand;
import com.telberix.uhcf.data.activitylogs.controllers.FactionLogsController;
import com.telberix.uhcf.data.activitylogs.controllers.PlayerLogsController;
import com.telberix.uhcf.data.activitylogs.type.ActivityType;
import com.telberix.uhcf.data.configs.Config;
import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.data.database.MySQLController;
import com.telberix.uhcf.data.userdata.type.Userdata;
import com.telberix.uhcf.factions.FactionsManager;
import com.telberix.uhcf.factions.claim.Claim;
import com.telberix.uhcf.factions.claim.ClaimManager;
import com.telberix.uhcf.factions.enums.Role;
import com.telberix.uhcf.factions.type.PlayerFaction;
import com.telberix.uhcf.timer.TimerManager;
import com.telberix.uhcf.timer.cooldown.FactionCombatTimer;
import com.telberix.uhcf.utils.Color;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class LeaveCommand extends SubCommand {

	public LeaveCommand() {
		super("leave", true);
	}

	@Override
	public void execute(CommandSender sender, String[] args) {
		Player player = (Player)sender;

		PlayerFaction playerFaction = FactionsManager.getInstance().getPlayerFaction(player);

		if (playerFaction == null) {
			player.sendMessage(Language.FACTION_PREFIX + Language.FACTIONS_NOT_IN_FACTION_SELF);
			return;
		}

		// Leaders are always refused here, whatever the faction's size.
		if (playerFaction.getMember(player).getRole() == Role.LEADER) {
			player.sendMessage(Language.FACTION_PREFIX + Language.FACTIONS_LEADER_LEAVE);
			return;
		}

		// With FACTION_LEAVE_WHILE_FROZEN true, the regeneration state is never checked.
		if (!Config.FACTION_LEAVE_WHILE_FROZEN && playerFaction.isRegenerating()) {
			player.sendMessage(Language.FACTION_PREFIX + Language.FACTIONS_CANNOT_LEAVE_WHILE_REGENERATING);
			return;
		}

		Claim claim = ClaimManager.getInstance().getClaimAt(player);

		// The owner is compared by reference; no claim at the location, or a claim owned by
		// another faction, lets the player continue.
		if (claim != null && !Config.FACTION_LEAVE_WHILE_IN_OWN_CLAIM && claim.getOwner() == playerFaction) {
			player.sendMessage(Language.FACTION_PREFIX + Language.FACTIONS_CANNOT_LEAVE_WHILE_IN_OWN_CLAIM);
			return;
		}

		if (playerFaction.isFactionInCombat()) {
			StringBuilder playersInCombat = new StringBuilder();
			// Names in combat are joined with trailing spaces, and any member in combat blocks
			// leaving.
			for (String name : playerFaction.getFactionPlayersInCombat()) {
				playersInCombat.append(name).append(" ");
			}

			player.sendMessage(Color.translate("&c&lInvite &8» &fYou can't leave the faction people because &c<players>&fare still in combat.")
			                        .replace("<players>", playersInCombat + ""));
			return;
		} else if (playerFaction.wasFactionInCombat()) {
			// After combat ends, this faction's combat timer must also have expired; otherwise its
			// remaining seconds are reported.
			FactionCombatTimer timer = TimerManager.getInstance().getFactionCombatTimer();

			if (timer.isActive(playerFaction.getId())) {
				player.sendMessage(Color.translate("&c&lInvite &8» &fYou still need to wait for &c<time>s &fbefore you can invite someone.")
				                        .replace("<time>", timer.getTimeLeft(playerFaction) + ""));
				return;
			}
		}


		// A false result ends the command before any log or message is written.
		if (!FactionsManager.getInstance().leaveFaction(player, playerFaction)) {
			return;
		}

		ActivityType factionActivityType = ActivityType.FACTION_PLAYER_LEFT;
		// The faction log fills <player> with the leaver, while the player log below uses <member>
		// for the same name.
		String msgleader = factionActivityType.getMessage().replace("<player>", player.getName()).replace("<faction>", playerFaction.getName());

		FactionLogsController factionLogsController = FactionLogsController.getInstance();
		factionLogsController.addFactionLog(playerFaction.getId(), factionActivityType, msgleader);

		ActivityType activityType = ActivityType.PLAYER_LEFT_FACTION;
		String message = activityType.getMessage().replace("<member>", player.getName()).replace("<faction>", playerFaction.getName());

		PlayerLogsController playerLogsController = PlayerLogsController.getInstance();
		playerLogsController.addPlayerLog(player.getUniqueId(), activityType, message);

		player.sendMessage(Language.FACTION_PREFIX + Language.FACTIONS_LEFT_SELF.replace("<name>", playerFaction.getName()));
		playerFaction.sendMessage(Language.FACTION_PREFIX + Language.FACTIONS_LEFT_OTHERS.replace("<player>", player.getName()));

		// Unlike a kick, the leaver is the online sender, so the MySQL left-history update always
		// runs after a successful leave.
		Userdata userdata = UHCF.getInstance().getUserdataManager().getUserdata(player);
		MySQLController.getInstance().updateFactionLeftHistory(playerFaction, userdata);
	}

	/**
	 * Sends the player to SpawnPointsHandler's world spawn point; the <world> placeholder is
	 * always filled with "world".
	 */
	private void teleportToSpawn(Player player) {
		Location spawn = UHCF.getInstance().getSpawnPointsHandler().getWorldSpawnPoint();

		// A missing spawn point is reported to the player, and no teleport is attempted.
		if (spawn == null) {
			player.sendMessage(Language.PREFIX + Language.SPAWN_DOESNT_EXIST.replace("<world>", "world"));
			return;
		}

		// If teleport returns false, no success message is sent.
		if (!player.teleport(spawn)) {
			return;
		}

		player.sendMessage(Language.PREFIX + Language.SPAWN_TELEPORTED.replace("<world>", "world"));
	}
}
