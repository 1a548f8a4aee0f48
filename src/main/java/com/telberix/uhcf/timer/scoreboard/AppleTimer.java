package com.telberix.uhcf.timer.scoreboard;

import com.telberix.uhcf.integration.client.lunarclient.cooldown.CooldownType;
import com.telberix.uhcf.timer.type.PlayerTimer;
import com.telberix.uhcf.timer.type.ScoreboardTimer;
import com.telberix.uhcf.utils.Color;
import com.telberix.uhcf.utils.StringUtils;

import java.util.concurrent.ScheduledExecutorService;

import org.bukkit.entity.Player;

/**
 * Thirty-second per-player golden apple cooldown, on the scoreboard when
 * NORMAL_GOLDEN_APPLE_ON_SCOREBOARD is set.
 */
public class AppleTimer extends PlayerTimer implements ScoreboardTimer {

    public AppleTimer(ScheduledExecutorService executor) {
        super(executor, "AppleTimer", 30);
        setFormat(StringUtils.FormatType.MILLIS_TO_SECONDS);
        setLunarCooldownType(CooldownType.APPLE);
    }

    @Override
    public String getPlaceholder() {
        return Color.translate(" &6Apple&7: &f");
    }

    @Override
    public String getScoreboardEntry(Player player) {
        return getTimeLeft(player) + "s";
    }
}
