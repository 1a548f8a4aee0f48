/*
 * Shows a countdown in the minutes format with a bold green placeholder. It has no per-player
 * state; a single getTimeLeft call serves every scoreboard.
 */
package com.telberix.uhcf.timer.scoreboard;

import com.telberix.uhcf.timer.type.ScoreboardTimer;
import com.telberix.uhcf.timer.type.SystemTimer;
import com.telberix.uhcf.utils.Color;
import com.telberix.uhcf.utils.StringUtils;

import java.util.concurrent.ScheduledExecutorService;

/**
 * Start-of-the-world countdown. The scoreboard asks it for the per-player placeholder and
 * entry, which are the same for everyone.
 */
public class SotwTimer extends SystemTimer implements ScoreboardTimer {

    public SotwTimer(ScheduledExecutorService executor) {
        // A zero default, so the length comes from whoever starts it; true is the same flag
        // KeySaleTimer and SaleTimer pass.
        super(executor, "SotwTimer", 0, true);
        setFormat(StringUtils.FormatType.MILLIS_TO_MINUTES);
    }

    @Override
    public String getPlaceholder() {
        return Color.translate(" &a&lSOTW&7: &f");
    }

    @Override
    public String getScoreboardEntry() {
        // No "s" suffix is added, because the minutes format produces the whole display.
        return getTimeLeft();
    }
}
