/*
 * Passes only its name, a zero default and false to SystemTimer, and adds no state or behaviour of
 * its own.
 */
package com.telberix.uhcf.timer.cooldown;

import com.telberix.uhcf.timer.type.SystemTimer;

import java.util.concurrent.ScheduledExecutorService;

/**
 * Faction rally countdown; nothing starts it yet, TimerManager only builds and disables it.
 */
public class FactionRallyTimer extends SystemTimer {

    public FactionRallyTimer(ScheduledExecutorService executor) {
        super(executor, "FactionRallyTimer", 0, false);
    }
}
