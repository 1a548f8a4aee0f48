/*
 * Counts down a logout request, and when the base timer runs the callback, marks the player with
 * logout metadata and kicks them with the configured logout message. The countdown is formatted in
 * seconds and sent to the scoreboard with an s suffix.
 */
package com.telberix.uhcf.timer.scoreboard;

import com.telberix.uhcf.data.configs.Config;
import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.handlers.event.UHCFKickEvent;
import com.telberix.uhcf.integration.client.lunarclient.cooldown.CooldownType;
import com.telberix.uhcf.timer.type.PlayerTimer;
import com.telberix.uhcf.timer.type.ScoreboardTimer;
import com.telberix.uhcf.utils.PlayerUtil;
import com.telberix.uhcf.utils.StringUtils;
import com.telberix.uhcf.utils.TasksUtil;

import java.util.concurrent.ScheduledExecutorService;

import org.bukkit.entity.Player;

public class LogoutTimer extends PlayerTimer implements ScoreboardTimer {

	public LogoutTimer(ScheduledExecutorService scheduler) {
		super(scheduler, "LogoutTimer", Config.LOGOUT_DELAY);

		setFormat(StringUtils.FormatType.MILLIS_TO_SECONDS);
		setLunarCooldownType(CooldownType.LOGOUT);
	}

	@Override
	public void activate(Player player) {		
		super.activate(player, () -> TasksUtil.sync(() -> {
			// The metadata is set before kickPlayer, so it is already on the player while the kick
			// is handled.
			player.setMetadata("logout", PlayerUtil.TRUE_METADATA_VALUE);

			UHCFKickEvent event = new UHCFKickEvent(
					player, UHCFKickEvent.KickType.LOGOUT, Language.LOGOUT_KICK_MESSAGE);

			if (!event.isCancelled())
				player.kickPlayer(Language.LOGOUT_KICK_MESSAGE);
		}));
	}

	@Override
	public String getPlaceholder() {
		return Config.LOGOUT_PLACEHOLDER;
	}

	@Override 
	public String getScoreboardEntry(Player player) {
		return getTimeLeft(player) + "s";
	}
}
