/*
 * Tracks a per-player grapple cooldown with a duration argument of 20 and sends an
 * abilities-prefixed message when it expires. The scoreboard shows the remaining time with an s
 * suffix under a colored label that setPlaceholder can replace.
 */
package com.telberix.uhcf.timer.scoreboard;

import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.timer.type.PlayerTimer;
import com.telberix.uhcf.timer.type.ScoreboardTimer;
import com.telberix.uhcf.utils.Color;
import com.telberix.uhcf.utils.StringUtils;

import java.util.concurrent.ScheduledExecutorService;

import org.bukkit.entity.Player;

public class GrappleCooldownTimer extends PlayerTimer implements ScoreboardTimer{

    String placeholder = " &eGrapple&7: &f";

    public GrappleCooldownTimer(ScheduledExecutorService executor){
        super(executor, "GrappleCooldownTimer",(20));
        setFormat(StringUtils.FormatType.MILLIS_TO_SECONDS);
        setExpiryMessage(Language.ABILITIES_PREFIX + Color.translate("&7 Your &eGrapple &7cooldown expired!"));
    }

    @Override
    public String getPlaceholder() {
        // The stored label keeps its &-codes, which are translated on each read.
        return Color.translate(placeholder);
    }

    @Override
    public String getScoreboardEntry(Player player) {
        return getTimeLeft(player) + "s";
    }

    public void setPlaceholder(String placeholder){
        this.placeholder = placeholder;
    }
}
