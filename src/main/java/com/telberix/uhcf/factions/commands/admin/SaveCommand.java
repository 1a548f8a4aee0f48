/*
 * Saves every plugin data store in one pass when an admin runs "save". The stores include factions
 * and their players, userdata, claims, bounties, faction and player logs, metrics, handler data,
 * kits, SOTW and EOTW players, and Discord users. The save calls run one after another, in the
 * order written, on the thread that executes the command. Two identical console banner lines
 * surround them, and the sender is told only once the last call has returned.
 */
package com.telberix.uhcf.factions.commands.admin;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.commands.manager.SubCommand;
import com.telberix.uhcf.data.activitylogs.LogsManager;
import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.data.metric.MetricsController;
import com.telberix.uhcf.economy.bounties.BountyManager;
import com.telberix.uhcf.factions.FactionsManager;
import com.telberix.uhcf.factions.claim.ClaimManager;
import com.telberix.uhcf.handlers.chunkhopper.ChunkHopperHandler;
import com.telberix.uhcf.handlers.mob.MobsHandler;
import com.telberix.uhcf.handlers.npc.NPCHandler;
import com.telberix.uhcf.handlers.portableportal.PortablePortalHandler;
import com.telberix.uhcf.integration.discord.DiscordManager;
import com.telberix.uhcf.world.map.eotw.EotwManager;
import com.telberix.uhcf.world.map.sotw.SotwManager;

import org.bukkit.command.CommandSender;

public class SaveCommand extends SubCommand {

	public SaveCommand() {
		// The permission node is the shared command prefix with "admin" appended.
		super("save", Language.COMMAND_PERMISSION_PREFIX + "admin");
		// Flagged for asynchronous execution, so the sixteen save calls below run together on
		// whichever thread executes this subcommand.
		setExecuteAsync(true);
	}

	@Override
	public void execute(CommandSender sender, String[] args) {

		// The same banner is logged before and after the saves so that any console output they
		// produce appears between the two lines.
		UHCF.getInstance().log("&9===&b=============================================&9===");
		// The calls are strictly sequential: an exception thrown by one save skips every later
		// save, the closing banner and the confirmation.
		FactionsManager.getInstance().saveFactions(true, false);
		FactionsManager.getInstance().savePlayers(true);
		UHCF.getInstance().getUserdataManager().saveAllUserdatas(true);
		ClaimManager.getInstance().saveClaims(true);
		BountyManager.getInstance().saveBounties(true);
		LogsManager.getInstance().saveFactionLogs(true);
		LogsManager.getInstance().savePlayerLogs(true);
		MetricsController.getInstance().saveMetrics(true);
		ChunkHopperHandler.getInstance().saveChunkHoppers(true);
		PortablePortalHandler.getInstance().savePortals(true);
		NPCHandler.getInstance().saveAllNpcs(true);
		MobsHandler.getInstance().saveMobDropRate(true);
		UHCF.getInstance().getKitsManager().saveKits(true);
		SotwManager.getInstance().saveSotwPlayers(true);
		EotwManager.getInstance().saveEotwPlayers(true);
		DiscordManager.getInstance().saveDiscordUsers(true);
		UHCF.getInstance().log("&9===&b=============================================&9===");

		// Reached only after all sixteen saves have returned normally.
		sender.sendMessage(Language.FACTION_PREFIX + Language.FACTIONS_SAVED);
	}
}
