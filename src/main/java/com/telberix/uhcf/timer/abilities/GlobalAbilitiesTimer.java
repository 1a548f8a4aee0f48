/*
 * Holds the shared ability cooldown length and its scoreboard line: a translated placeholder plus
 * the seconds left with an "s" suffix.
 */
package com.telberix.uhcf.timer.abilities;

import com.telberix.uhcf.timer.type.PlayerTimer;
import com.telberix.uhcf.timer.type.ScoreboardTimer;
import com.telberix.uhcf.utils.Color;
import com.telberix.uhcf.utils.StringUtils;

import java.util.concurrent.ScheduledExecutorService;

import org.bukkit.entity.Player;

/**
 * Ten-second per-player cooldown shared by every ability, shown on the scoreboard.
 */
public class GlobalAbilitiesTimer extends PlayerTimer implements ScoreboardTimer {

    public GlobalAbilitiesTimer(ScheduledExecutorService executor) {
        // 10 is the default length, shown as seconds with MILLIS_TO_SECONDS.
        super(executor, "GlobalAbilitiesTimer", 10);
        setFormat(StringUtils.FormatType.MILLIS_TO_SECONDS);
    }

    @Override
    public String getPlaceholder() {
        return Color.translate(" &dAbilities&7: &f");
    }

    @Override
    public String getScoreboardEntry(Player player) {
        return getTimeLeft(player) + "s";
    }
}
