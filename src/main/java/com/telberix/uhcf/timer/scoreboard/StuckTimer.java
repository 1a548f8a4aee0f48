/*
 * Sixty-second per-player stuck countdown that the scoreboard lists with the seconds left. When
 * the Lunar integration is enabled, it also shows on Lunar clients with a compass icon.
 */
package com.telberix.uhcf.timer.scoreboard;

import com.telberix.uhcf.integration.client.lunarclient.cooldown.CooldownType;
import com.telberix.uhcf.timer.type.PlayerTimer;
import com.telberix.uhcf.timer.type.ScoreboardTimer;
import com.telberix.uhcf.utils.Color;
import com.telberix.uhcf.utils.StringUtils;

import java.util.concurrent.ScheduledExecutorService;

import org.bukkit.entity.Player;

/**
 * One-minute per-player stuck countdown shown on the scoreboard.
 */
public class StuckTimer extends PlayerTimer implements ScoreboardTimer {

    public StuckTimer(ScheduledExecutorService executor) {
        super(executor, "StuckTimer", 60);
        setFormat(StringUtils.FormatType.MILLIS_TO_SECONDS);
        setLunarCooldownType(CooldownType.STUCK);
    }

    @Override
    public String getPlaceholder() {
        return Color.translate(" &4Stuck&7: &f");
    }

    @Override
    public String getScoreboardEntry(Player player) {
        // 12 345 ms left reads "12.3s"; a player with no countdown gets "0.0s".
        return getTimeLeft(player) + "s";
    }
}
