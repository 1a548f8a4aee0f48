package com.telberix.uhcf.timer.scoreboard;

import com.telberix.uhcf.timer.type.PlayerTimer;
import com.telberix.uhcf.utils.StringUtils;

import java.util.concurrent.ScheduledExecutorService;

/**
 * One-hour per-player enchanted golden apple cooldown. It is kept over restarts in timers.yml.
 */
public class GAppleTimer extends PlayerTimer {

    public GAppleTimer(ScheduledExecutorService executor) {
        super(executor, "GAppleTimer", 3600, true);
        setFormat(StringUtils.FormatType.MILLIS_TO_MINUTES);
    }
}
