/*
 * Derives every reading from one stored timestamp compared with the current clock, so nothing has
 * to tick. Time left is clamped at zero, so a past reboot time reads as 0:00.
 */
package com.telberix.uhcf.handlers.staff;

import com.telberix.uhcf.handlers.manager.Handler;

/**
 * Holds the server reboot countdown read by the mines and the scoreboard. It is read off the main
 * thread, hence the volatile field.
 */
public class RebootHandler extends Handler {

    /**
     * Millisecond time of the reboot; 0 while no reboot is scheduled.
     */
    private volatile long rebootTime;

    public boolean isRebooting() {
        return rebootTime > 0;
    }

    public boolean isRebootTimeAtOneMinute() {
        // Also true when no reboot is scheduled, since the time left is then 0; check isRebooting
        // alongside it.
        return getMillisLeft() <= 60_000L;
    }

    /**
     * Time left as m:ss.
     */
    public String getScoreboardEntry() {
        long seconds = getMillisLeft() / 1000L;
        // For example, 125,400 ms left gives 125 s, shown as 2:05. Minutes are neither padded nor
        // capped.
        return seconds / 60 + ":" + String.format("%02d", seconds % 60);
    }

    private long getMillisLeft() {
        return Math.max(0L, rebootTime - System.currentTimeMillis());
    }
}
