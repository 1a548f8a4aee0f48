/*
 * Runs a warm-up for a faction hostage teleport that moves the player to a given location when it
 * completes, and shows the time left on the scoreboard in minute format. Activation hands the
 * teleport to the base timer as a callback, and cancelling also drops the hostage start location
 * that FactionsManager holds for the player.
 */
package com.telberix.uhcf.timer.scoreboard;

import com.telberix.uhcf.data.configs.Config;
import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.factions.FactionsManager;
import com.telberix.uhcf.integration.client.lunarclient.cooldown.CooldownType;
import com.telberix.uhcf.timer.type.PlayerTimer;
import com.telberix.uhcf.timer.type.ScoreboardTimer;
import com.telberix.uhcf.utils.LocationUtils;
import com.telberix.uhcf.utils.StringUtils;
import com.telberix.uhcf.utils.TasksUtil;

import java.util.concurrent.ScheduledExecutorService;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class HostageTimer extends PlayerTimer implements ScoreboardTimer {

	public HostageTimer(ScheduledExecutorService scheduler) {
		super(scheduler, "HostageTimer", Config.FACTION_HOSTAGE_WARMUP, true);

		setExpiryMessage(Language.FACTION_PREFIX + 
				Language.FACTIONS_HOSTAGE_COMMAND_CANCELED_EXPIRED_TELEPORTER_OUT_OF_CLAIM);
		
		setFormat(StringUtils.FormatType.MILLIS_TO_MINUTES);
		setLunarCooldownType(CooldownType.HOSTAGE);
	}

	public void activate(Player player, Location location) {
		// The teleport is wrapped in TasksUtil.sync so it goes through the sync task path rather
		// than running on whatever thread fires the callback.
		super.activate(player, () -> 
		TasksUtil.sync(() -> LocationUtils.teleportWithChunkLoad(player, location)));
	}

	@Override
	public void cancel(Player player) {
		super.cancel(player);
		FactionsManager.getInstance().removeHostageInitialLocation(player);
	}

	@Override
	public String getPlaceholder() {
		return Config.HOSTAGE_PLACEHOLDER;
	}

	@Override
	public String getScoreboardEntry(Player player) {
		return getTimeLeft(player);
	}

}
