/*
 * Gives a player a delay, read from config, to leave a claim area before being teleported to a
 * given location, with the time shown in seconds on the scoreboard. When the base timer runs the
 * callback, the teleport and a four-line chat notice go through TasksUtil.sync.
 */
package com.telberix.uhcf.timer.scoreboard;

import com.telberix.uhcf.data.configs.Config;
import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.timer.type.PlayerTimer;
import com.telberix.uhcf.timer.type.ScoreboardTimer;
import com.telberix.uhcf.utils.Color;
import com.telberix.uhcf.utils.LocationUtils;
import com.telberix.uhcf.utils.StringUtils;
import com.telberix.uhcf.utils.TasksUtil;

import java.util.concurrent.ScheduledExecutorService;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class ProtectionEnterClaimTimer extends PlayerTimer implements ScoreboardTimer {

	public ProtectionEnterClaimTimer(ScheduledExecutorService scheduler) {
		// The delay is stored as a string in Config, so a non-numeric value makes Integer.parseInt
		// throw NumberFormatException and the timer cannot be built.
		super(scheduler, "ProtectionEnterClaimTimer", Integer.parseInt(Config.CLAIM_PVPTIMER_ENTRY_TELEPORT_DELAY));

		setExpiryMessage(Language.PREFIX + 
				Language.SPAWN_TELEPORTED_KITMAP);

		setFormat(StringUtils.FormatType.MILLIS_TO_SECONDS);
	}

	public void activate(Player player, Location location) {
		super.activate(player, () -> 
		TasksUtil.sync(() -> {
			LocationUtils.teleportWithChunkLoad(player, location);
			player.sendMessage(Color.translate(" "));
			player.sendMessage(Color.translate("&cPvPTimer &8» &aYou have been teleported to spawn because"));
			player.sendMessage(Color.translate("&cPvPTimer &8» &abecause you didn't leave the area in time."));
			player.sendMessage(Color.translate(" "));


		}));
	}

	@Override
	public String getPlaceholder() {
		return Config.TELEPORT_PLACEHOLDER;
	}

	@Override
	public String getScoreboardEntry(Player player) {
		return getTimeLeft(player) + "s";
	}
}
