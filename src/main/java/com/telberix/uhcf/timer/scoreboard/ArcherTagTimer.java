/*
 * Runs a per-player archer tag countdown through PlayerTimer with a duration argument of 7. The
 * scoreboard shows it as a colored label followed by the time left with an s suffix.
 */
package com.telberix.uhcf.timer.scoreboard;

import com.telberix.uhcf.timer.type.PlayerTimer;
import com.telberix.uhcf.timer.type.ScoreboardTimer;
import com.telberix.uhcf.utils.Color;
import com.telberix.uhcf.utils.StringUtils;

import java.util.concurrent.ScheduledExecutorService;

import org.bukkit.entity.Player;

public class ArcherTagTimer extends PlayerTimer implements ScoreboardTimer {

    String placeholder = " &cArcher Tag&7:&f ";

    public ArcherTagTimer(ScheduledExecutorService executor){
        super(executor, "ArcherTagTimer", (7));
        setFormat(StringUtils.FormatType.MILLIS_TO_SECONDS);
    }

    @Override
    public String getPlaceholder() {
        // Color codes are translated on each call, so setPlaceholder takes the untranslated
        // &-coded form.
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
