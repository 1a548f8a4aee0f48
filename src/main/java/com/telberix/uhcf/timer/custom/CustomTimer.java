/*
 * Holds running server-wide countdowns in a ConcurrentHashMap from display name to scheduled
 * future. Each scoreboard update adds one line per entry, and disable cancels every entry and
 * empties the map.
 */
package com.telberix.uhcf.timer.custom;

import com.telberix.uhcf.scoreboard.PlayerScoreboard;
import com.telberix.uhcf.timer.type.SystemTimer;
import com.telberix.uhcf.utils.Color;
import com.telberix.uhcf.utils.StringUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Named server-wide countdowns, each shown on every scoreboard under its own name while it runs.
 */
public class CustomTimer extends SystemTimer {

    /**
     * Has no initializer, because loadTimer creates it during the super constructor.
     */
    private Map<String, ScheduledFuture<?>> timers;

    public CustomTimer(ScheduledExecutorService executor) {
        super(executor, "CustomTimer", 0, false);
        setFormat(StringUtils.FormatType.MILLIS_TO_MINUTES);
    }

    @Override
    protected void loadTimer() {
        // Created here, this runs from the super constructor.
        timers = new ConcurrentHashMap<>();
    }

    @Override
    public void disable() {
        timers.values().forEach(future -> future.cancel(true));
        timers.clear();
    }

    public void handleScoreboardUpdate(PlayerScoreboard scoreboard) {
        // Lines follow the map's iteration order, which ConcurrentHashMap does not fix. The name
        // goes through Color.translate, so any & colour codes in it are rendered.
        timers.forEach((name, future) -> scoreboard.add(Color.translate(" " + name + "&7: &f"),
                StringUtils.formatTime(future.getDelay(TimeUnit.MILLISECONDS), format)));
    }
}
