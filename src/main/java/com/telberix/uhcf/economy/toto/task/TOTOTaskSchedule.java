/*
 * A repeating task that drives the ToTo's fixed evening phases from the wall clock. The
 * constructor caches today's schedules and starts itself every 20 ticks. run() acts only at second
 * 0 of each minute and refreshes the cache when the day changes. It then calls TotoController at
 * 19:00, 19:15, 19:30 and 19:50.
 */
package com.telberix.uhcf.economy.toto.task;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.data.configs.Config;
import com.telberix.uhcf.economy.toto.TotoController;
import com.telberix.uhcf.games.schedule.ScheduleData;
import com.telberix.uhcf.games.schedule.ScheduleManager;

import java.time.DayOfWeek;
import java.time.LocalDateTime;
import java.util.List;

import org.bukkit.scheduler.BukkitRunnable;

/**
 * Once a minute, on days that have at least one schedule, runs the ToTo ahead of the 20:00 KOTH:
 * faction leaders may apply from 19:00, bets are open from 19:30 to 19:50.
 */
public class TOTOTaskSchedule extends BukkitRunnable {

    private DayOfWeek day;
    private List<ScheduleData> daySchedules;

    private final TotoController totoController;

    public TOTOTaskSchedule(ScheduleManager manager) {
        // Read in the configured timezone, like SupplySchedule.
        this.day = LocalDateTime.now(Config.TIMEZONE.toZoneId()).getDayOfWeek();
        this.daySchedules = manager.getSchedulesByDay(day);
        this.totoController = TotoController.getInstance();

        // Starts itself with delay 0 and a period of 20 ticks, so constructing the object is
        // enough to schedule it.
        this.runTaskTimer(UHCF.getInstance(), 0L, 20L);
    }

    @Override
    public void run() {
        LocalDateTime date = LocalDateTime.now(Config.TIMEZONE.toZoneId());

        // Ticks arrive about once a second; only the one at second 0 goes on, so each minute's
        // step runs once.
        if (date.getSecond() != 0) return;

        DayOfWeek day = date.getDayOfWeek();
        // Past midnight the cached list belongs to the old day, so it is reloaded for the new one.
        if (this.day != day) {
            this.day = day;
            this.daySchedules = UHCF.getInstance().getScheduleManager().getSchedulesByDay(day);
        }

        if (daySchedules.isEmpty()) return;

        int hour = date.getHour();
        int minute = date.getMinute();

        if (hour == 19 && minute == 0) totoController.handTotoApplyOpen("30 minutes");
        else if (hour == 19 && minute == 15) totoController.handTotoApplyOpen("15 minutes");
        else if (hour == 19 && minute == 30) {
            totoController.handTotoApplyClosed();
            totoController.handleBetsOpen(20);
        } else if (hour == 19 && minute == 50) totoController.handleBetsClosed();
    }
}
