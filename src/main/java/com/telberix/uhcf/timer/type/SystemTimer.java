/*
 * Holds at most one scheduled expiry in a volatile field shared by the caller's thread and the
 * timer thread; a null field means idle. activate schedules the expiry, cancel clears and stops
 * it, and the expiry task clears the field itself before broadcasting and calling back. getDelay
 * and getTimeLeft both read that one future's remaining delay.
 */
package com.telberix.uhcf.timer.type;

import com.telberix.uhcf.timer.Timer;
import com.telberix.uhcf.utils.StringUtils;

import lombok.Setter;

import org.bukkit.Bukkit;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * One server-wide countdown (delays in seconds) with an expiry callback run on the timer thread.
 * Subclasses that keep keyed countdowns of their own create their maps in loadTimer, which runs
 * from this constructor; the base countdown is not saved (its callbacks cannot be).
 */
public class SystemTimer implements Timer {

    protected final ScheduledExecutorService executor;
    protected final String name;
    protected final int delay;
    protected final boolean persistable;

    @Setter protected String expiryMessage;
    @Setter protected StringUtils.FormatType format = StringUtils.FormatType.MILLIS_TO_SECONDS;

    /**
     * Written by the expiry task on the timer thread and read elsewhere, hence volatile.
     */
    private volatile ScheduledFuture<?> future;

    public SystemTimer(ScheduledExecutorService executor, String name, int delay, boolean persistable) {
        this.executor = executor;
        this.name = name;
        this.delay = delay;
        this.persistable = persistable;

        loadTimer();
    }

    protected void loadTimer() {
    }

    public void saveTimer() {
    }

    @Override
    public void disable() {
        saveTimer();
        cancel();
    }

    public void activate(int delay) {
        activate(delay, null);
    }

    /**
     * Does nothing while the countdown already runs. At the end the expiry message goes to
     * everyone online, then the callback runs.
     */
    public void activate(int delay, Runnable onExpire) {
        if (delay <= 0 || isActive()) return;

        future = executor.schedule(() -> {
            try {
                // Cleared first, so the callback sees the timer idle and may activate it again.
                future = null;

                if (expiryMessage != null) Bukkit.getOnlinePlayers().forEach(player -> player.sendMessage(expiryMessage));
                if (onExpire != null) onExpire.run();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }, delay, TimeUnit.SECONDS);
    }

    public void cancel() {
        // Read once and cleared before cancelling, so isActive is false at once and the null check
        // and the cancel use the same future.
        ScheduledFuture<?> running = future;
        future = null;

        if (running != null) running.cancel(true);
    }

    public boolean isActive() {
        return future != null;
    }

    /**
     * Whole seconds left, 0 when not running.
     */
    public int getDelay() {
        ScheduledFuture<?> running = future;
        // Truncated: 59 999 ms left gives 59.
        return running != null ? (int) running.getDelay(TimeUnit.SECONDS) : 0;
    }

    public String getTimeLeft() {
        ScheduledFuture<?> running = future;
        // Same local copy, so a concurrent expiry cannot null the future between the check and the
        // read.
        return StringUtils.formatTime(running != null ? running.getDelay(TimeUnit.MILLISECONDS) : 0, format);
    }
}
