/*
 * Tracks a per-player magnet rod cooldown, shown on the scoreboard in seconds with an s suffix,
 * and ends it with an expiry message that carries the abilities prefix.
 */
package com.telberix.uhcf.timer.scoreboard;

import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.timer.type.PlayerTimer;
import com.telberix.uhcf.timer.type.ScoreboardTimer;
import com.telberix.uhcf.utils.Color;
import com.telberix.uhcf.utils.StringUtils;

import java.util.concurrent.ScheduledExecutorService;

import org.bukkit.entity.Player;

public class MagnetRodCooldownTimer extends PlayerTimer implements ScoreboardTimer {

	String placeholder = " &bMagnet rod&7: &f";

	public MagnetRodCooldownTimer(ScheduledExecutorService scheduler) {
		super(scheduler, "MagnetRodCooldownTimer", 20);

		setFormat(StringUtils.FormatType.MILLIS_TO_SECONDS);
		setExpiryMessage(Language.ABILITIES_PREFIX +  Color.translate("&7 Your &bMagnet rod cooldown expired!"));
	}

	@Override
	public String getPlaceholder() {
		// Color codes are translated on every call, so setPlaceholder can take raw & codes and the
		// change shows on the next read.
		return Color.translate(placeholder);
	}

	@Override
	public String getScoreboardEntry(Player player) {
		return getTimeLeft(player) + "s";
	}

	public void setPlaceholder(String placeholder) {
		this.placeholder = placeholder;
	}
}
