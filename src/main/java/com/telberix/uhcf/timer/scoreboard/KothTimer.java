/*
 * Shows a per-player countdown as a placeholder plus seconds with an "s" suffix. The default
 * passed to super is 0, as with the other timers here whose length comes from their caller.
 */
package com.telberix.uhcf.timer.scoreboard;

import com.telberix.uhcf.timer.type.PlayerTimer;
import com.telberix.uhcf.timer.type.ScoreboardTimer;
import com.telberix.uhcf.utils.Color;
import com.telberix.uhcf.utils.StringUtils;

import java.util.concurrent.ScheduledExecutorService;

import org.bukkit.entity.Player;

/**
 * Per-player KOTH countdown kept with the scoreboard timers; it shows only while a player's countdown runs.
 */
public class KothTimer extends PlayerTimer implements ScoreboardTimer {

    public KothTimer(ScheduledExecutorService executor) {
        super(executor, "KothTimer", 0);
        setFormat(StringUtils.FormatType.MILLIS_TO_SECONDS);
    }

    @Override
    public String getPlaceholder() {
        // Translated on each call, so the & codes render as colours.
        return Color.translate(" &9KOTH&7: &f");
    }

    @Override
    public String getScoreboardEntry(Player player) {
        return getTimeLeft(player) + "s";
    }
}
