/*
 * Repeating timer that starts supply drops automatically at fixed hours. The constructor caches
 * the current weekday's schedules from the schedule manager and registers the timer to run off the
 * main thread about once a second. Each run acts only at second zero of a minute and reloads the
 * cached schedules when the weekday changes. At 14, 16 or 18 o'clock it asks the controller to
 * start a drop at a random supply point, provided the time window allows it and no cooldown is
 * active.
 */
package com.telberix.uhcf.games.supply.task;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.data.configs.Config;
import com.telberix.uhcf.games.schedule.ScheduleData;
import com.telberix.uhcf.games.schedule.ScheduleManager;
import com.telberix.uhcf.games.supply.SupplyDropController;

import java.time.DayOfWeek;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.scheduler.BukkitRunnable;

public class SupplySchedule extends BukkitRunnable {

    /**
     * Weekday that daySchedules was loaded for; it is compared each minute to notice when the day
     * changes.
     */
    private DayOfWeek day;
    private List<ScheduleData> daySchedules;

    private final SupplyDropController supplyDropController;

    public SupplySchedule(ScheduleManager manager) {
        // Uses the configured time zone rather than the server default, so weekdays and hours
        // follow Config.TIMEZONE.
        this.day = LocalDateTime.now(Config.TIMEZONE.toZoneId()).getDayOfWeek();
        this.daySchedules = manager.getSchedulesByDay(day);
        this.supplyDropController = SupplyDropController.getInstance();

        // Starts with no delay and repeats every 20 ticks, about one second, asynchronously, so
        // run executes off the server main thread.
        this.runTaskTimerAsynchronously(UHCF.getInstance(), 0L, 20L);
    }

    @Override
    public void run() {

        LocalDateTime date = LocalDateTime.now(Config.TIMEZONE.toZoneId());

        // Of the roughly sixty one-second runs in a minute, only the one that sees second 0 goes
        // on.
        if (date.getSecond() != 0) { // Ensures it only runs every minute
            return;
        }

        DayOfWeek day = date.getDayOfWeek();

        if (this.day != day) {
            this.day = day;
            this.daySchedules = UHCF.getInstance().getScheduleManager().getSchedulesByDay(day);
        }

        // Drops are only considered on days that have at least one schedule entry from the
        // manager.
        daySchedules.forEach(schedule -> {
            for (Integer hour : hoursScheduledSupplies()) {
                if (date.getHour() != hour) {
                    continue;
                }

                // Only the hour is compared, so a refused start at 14:00 is tried again at 14:01,
                // 14:02 and so on until 15:00.
                if (!supplyDropController.isSupplySpawnableAtThisTime()) {
                    continue;
                }

                if (supplyDropController.isSupplyCooldownActive()) {
                    continue;
                }

                Location supplyPoint = UHCF.getInstance().getSpawnPointsHandler().getRandomSupplyPoint();
                // The console is the sender, and true is passed where the manual start command
                // passes false.
                supplyDropController.startSupplyDrop(Bukkit.getConsoleSender(), supplyPoint, true);
            }
        });
    }


    /**
     * Fixed 24-hour clock hours, in the configured zone, at which an automatic drop is attempted;
     * a new list is built on each call.
     */
    private List<Integer> hoursScheduledSupplies() {
        List<Integer> hours = new ArrayList<>();

        hours.add(14); // 2pm
        hours.add(16); // 4pm
        hours.add(18); // 6pm

        return hours;
    }
}
