/*
 * Tracks a per-player bleed bomb cooldown with a duration argument of 30 and sends an
 * abilities-prefixed message when it expires. The scoreboard shows the remaining time with an s
 * suffix under a colored label that can be replaced at runtime.
 */
package com.telberix.uhcf.timer.scoreboard;

import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.timer.type.PlayerTimer;
import com.telberix.uhcf.timer.type.ScoreboardTimer;
import com.telberix.uhcf.utils.Color;
import com.telberix.uhcf.utils.StringUtils;

import java.util.concurrent.ScheduledExecutorService;

import org.bukkit.entity.Player;

public class BleedBombCooldownTimer extends PlayerTimer implements ScoreboardTimer {

    String placeholder = " &4Bleed &lBomb&r&7: &f";

    public BleedBombCooldownTimer(ScheduledExecutorService executor) {
        super(executor, "BleedBombCooldownTimer", (30));
        setFormat(StringUtils.FormatType.MILLIS_TO_SECONDS);
        setExpiryMessage(Language.ABILITIES_PREFIX + Color.translate("&7 Your &4Bleed &lBomb&7 cooldown expired!"));
    }

    @Override
    public String getPlaceholder() {
        // Translation happens on every read, so a label set through setPlaceholder keeps its
        // &-codes until it is displayed.
        return Color.translate(placeholder);
    }

    @Override
    public String getScoreboardEntry(Player player) {
        return getTimeLeft(player) + "s";
    }

    public void setPlaceholder(String string){
        this.placeholder = string;
    }
}
