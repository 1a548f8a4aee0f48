/*
 * Thirty-second per-player Thelep cooldown listed on the scoreboard in seconds with one decimal.
 * It is not persistable, so a running cooldown is lost when the timer is disabled.
 */
package com.telberix.uhcf.timer.scoreboard;

import com.telberix.uhcf.timer.type.PlayerTimer;
import com.telberix.uhcf.timer.type.ScoreboardTimer;
import com.telberix.uhcf.utils.Color;
import com.telberix.uhcf.utils.StringUtils;

import java.util.concurrent.ScheduledExecutorService;

import org.bukkit.entity.Player;

/**
 * Thirty-second per-player Thelep item cooldown shown on the scoreboard.
 */
public class ThelepCooldownTimer extends PlayerTimer implements ScoreboardTimer {

    public ThelepCooldownTimer(ScheduledExecutorService executor) {
        super(executor, "ThelepCooldownTimer", 30);
        setFormat(StringUtils.FormatType.MILLIS_TO_SECONDS);
    }

    @Override
    public String getPlaceholder() {
        return Color.translate(" &bThelep&7: &f");
    }

    @Override
    public String getScoreboardEntry(Player player) {
        // 7 500 ms left reads "7.5s".
        return getTimeLeft(player) + "s";
    }
}
