/*
 * Shows a server-wide countdown with the minutes format. The entry takes no player, because
 * everyone sees the same time.
 */
package com.telberix.uhcf.timer.scoreboard;

import com.telberix.uhcf.timer.type.ScoreboardTimer;
import com.telberix.uhcf.timer.type.SystemTimer;
import com.telberix.uhcf.utils.Color;
import com.telberix.uhcf.utils.StringUtils;

import java.util.concurrent.ScheduledExecutorService;

/**
 * Server-wide sale countdown, shown to everyone with the start timers.
 */
public class SaleTimer extends SystemTimer implements ScoreboardTimer {

    public SaleTimer(ScheduledExecutorService executor) {
        // A zero default, so the length comes from whoever starts it; true is the same flag
        // KeySaleTimer and SotwTimer pass.
        super(executor, "SaleTimer", 0, true);
        setFormat(StringUtils.FormatType.MILLIS_TO_MINUTES);
    }

    @Override
    public String getPlaceholder() {
        return Color.translate(" &a&lSale&7: &f");
    }

    @Override
    public String getScoreboardEntry() {
        return getTimeLeft();
    }
}
