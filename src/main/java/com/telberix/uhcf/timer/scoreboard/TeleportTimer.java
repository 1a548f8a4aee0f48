/*
 * Ten-second per-player teleport warmup listed on the scoreboard. Any action at the end comes from
 * the callback passed to activate, and no Lunar cooldown is sent.
 */
package com.telberix.uhcf.timer.scoreboard;

import com.telberix.uhcf.timer.type.PlayerTimer;
import com.telberix.uhcf.timer.type.ScoreboardTimer;
import com.telberix.uhcf.utils.Color;
import com.telberix.uhcf.utils.StringUtils;

import java.util.concurrent.ScheduledExecutorService;

import org.bukkit.entity.Player;

/**
 * Ten-second per-player teleport warmup shown on the scoreboard.
 */
public class TeleportTimer extends PlayerTimer implements ScoreboardTimer {

    public TeleportTimer(ScheduledExecutorService executor) {
        super(executor, "TeleportTimer", 10);
        setFormat(StringUtils.FormatType.MILLIS_TO_SECONDS);
    }

    @Override
    public String getPlaceholder() {
        return Color.translate(" &9Teleport&7: &f");
    }

    @Override
    public String getScoreboardEntry(Player player) {
        // Starts near "10.0s" and counts down in tenths of a second.
        return getTimeLeft(player) + "s";
    }
}
