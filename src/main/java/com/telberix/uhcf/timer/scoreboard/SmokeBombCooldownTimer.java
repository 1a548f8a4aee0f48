/*
 * Holds the smoke bomb cooldown length and its scoreboard line: a placeholder plus the seconds
 * left with an "s" suffix.
 */
package com.telberix.uhcf.timer.scoreboard;

import com.telberix.uhcf.timer.type.PlayerTimer;
import com.telberix.uhcf.timer.type.ScoreboardTimer;
import com.telberix.uhcf.utils.Color;
import com.telberix.uhcf.utils.StringUtils;

import java.util.concurrent.ScheduledExecutorService;

import org.bukkit.entity.Player;

/**
 * Thirty-second per-player Smoke Bomb item cooldown shown on the scoreboard.
 */
public class SmokeBombCooldownTimer extends PlayerTimer implements ScoreboardTimer {

    public SmokeBombCooldownTimer(ScheduledExecutorService executor) {
        // 30 is the default length, read as seconds with MILLIS_TO_SECONDS.
        super(executor, "SmokeBombCooldownTimer", 30);
        setFormat(StringUtils.FormatType.MILLIS_TO_SECONDS);
    }

    @Override
    public String getPlaceholder() {
        // Translated on each call, so the & codes render as colours.
        return Color.translate(" &7Smoke Bomb&7: &f");
    }

    @Override
    public String getScoreboardEntry(Player player) {
        return getTimeLeft(player) + "s";
    }
}
