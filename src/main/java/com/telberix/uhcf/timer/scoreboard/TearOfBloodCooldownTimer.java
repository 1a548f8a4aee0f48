/*
 * Sixty-second per-player Tear of Blood cooldown. It sets no Lunar cooldown type, so PlayerTimer
 * sends nothing to Lunar clients and the countdown shows only on the scoreboard.
 */
package com.telberix.uhcf.timer.scoreboard;

import com.telberix.uhcf.timer.type.PlayerTimer;
import com.telberix.uhcf.timer.type.ScoreboardTimer;
import com.telberix.uhcf.utils.Color;
import com.telberix.uhcf.utils.StringUtils;

import java.util.concurrent.ScheduledExecutorService;

import org.bukkit.entity.Player;

/**
 * One-minute per-player Tear of Blood item cooldown shown on the scoreboard.
 */
public class TearOfBloodCooldownTimer extends PlayerTimer implements ScoreboardTimer {

    public TearOfBloodCooldownTimer(ScheduledExecutorService executor) {
        super(executor, "TearOfBloodCooldownTimer", 60);
        setFormat(StringUtils.FormatType.MILLIS_TO_SECONDS);
    }

    @Override
    public String getPlaceholder() {
        return Color.translate(" &cTear of Blood&7: &f");
    }

    @Override
    public String getScoreboardEntry(Player player) {
        // 45 000 ms left reads "45.0s"; with no countdown it reads "0.0s".
        return getTimeLeft(player) + "s";
    }
}
