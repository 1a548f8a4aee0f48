/*
 * Holds the archer tag length and its scoreboard line: a placeholder plus the seconds left with an
 * "s" suffix.
 */
package com.telberix.uhcf.timer.scoreboard;

import com.telberix.uhcf.timer.type.PlayerTimer;
import com.telberix.uhcf.timer.type.ScoreboardTimer;
import com.telberix.uhcf.utils.Color;
import com.telberix.uhcf.utils.StringUtils;

import java.util.concurrent.ScheduledExecutorService;

import org.bukkit.entity.Player;

/**
 * Ten-second mark on a player hit by an archer; the tagged player's name takes the archer-tagged colour.
 */
public class ArcherTagHitTimer extends PlayerTimer implements ScoreboardTimer {

    public ArcherTagHitTimer(ScheduledExecutorService executor) {
        // A default of 10 with MILLIS_TO_SECONDS, so the entry reads "7s" for 7 seconds left.
        super(executor, "ArcherTagHitTimer", 10);
        setFormat(StringUtils.FormatType.MILLIS_TO_SECONDS);
    }

    @Override
    public String getPlaceholder() {
        // The placeholder is translated once per call, so the & codes become colours.
        return Color.translate(" &6Archer Tag&7: &f");
    }

    @Override
    public String getScoreboardEntry(Player player) {
        return getTimeLeft(player) + "s";
    }
}
