/*
 * Every task is registered to the UHCF plugin instance, and delays and periods are in server
 * ticks.
 */
package com.telberix.uhcf.utils;

import com.telberix.uhcf.UHCF;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import org.bukkit.Bukkit;
import org.bukkit.scheduler.BukkitTask;

/**
 * Short forms of the Bukkit scheduler calls.
 */
public final class TasksUtil {

    private TasksUtil() {
    }

    /**
     * Runs the task on the main thread on the next tick.
     */
    public static void sync(Runnable runnable) {
        Bukkit.getScheduler().runTask(UHCF.getInstance(), runnable);
    }

    public static void syncLater(Runnable runnable, long delay) {
        // delay is in ticks, 20 being one second at full speed.
        Bukkit.getScheduler().runTaskLater(UHCF.getInstance(), runnable, delay);
    }

    public static BukkitTask asyncTimer(Runnable runnable, long delay, long period) {
        // Runs off the main thread; the returned task is how the caller stops it.
        return Bukkit.getScheduler().runTaskTimerAsynchronously(UHCF.getInstance(), runnable, delay, period);
    }

    /**
     * Daemon threads named by the format, e.g. "Timer Thread - %d" gives "Timer Thread - 1".
     */
    public static ThreadFactory newThreadFactory(String nameFormat) {
        // Each factory has its own counter, so numbering restarts at 1 per factory.
        AtomicInteger count = new AtomicInteger();
        return runnable -> {
            Thread thread = Executors.defaultThreadFactory().newThread(runnable);
            thread.setName(String.format(nameFormat, count.incrementAndGet()));
            // Daemon, so these threads do not keep the JVM running at shutdown.
            thread.setDaemon(true);
            return thread;
        };
    }
}
