package com.telberix.uhcf.timer.scoreboard;

import com.telberix.uhcf.integration.client.lunarclient.cooldown.CooldownType;
import com.telberix.uhcf.timer.type.PlayerTimer;
import com.telberix.uhcf.timer.type.ScoreboardTimer;
import com.telberix.uhcf.utils.Color;
import com.telberix.uhcf.utils.StringUtils;

import java.util.concurrent.ScheduledExecutorService;

import org.bukkit.entity.Player;

/**
 * Sixteen-second per-player ender pearl cooldown shown on the scoreboard.
 */
public class EnderPearlTimer extends PlayerTimer implements ScoreboardTimer {

    public EnderPearlTimer(ScheduledExecutorService executor) {
        super(executor, "EnderPearlTimer", 16);
        setFormat(StringUtils.FormatType.MILLIS_TO_SECONDS);
        setLunarCooldownType(CooldownType.ENDERPEARL);
    }

    @Override
    public String getPlaceholder() {
        return Color.translate(" &eEnderpearl&7: &f");
    }

    @Override
    public String getScoreboardEntry(Player player) {
        return getTimeLeft(player) + "s";
    }
}
