/*
 * Loads schedules.json into a list, saves it on clear and on disable, and answers the schedule
 * commands by listing all entries in week order or the nearest few by minutes remaining. One tick
 * after construction it builds the SupplySchedule, passing itself in, and starts the ToTo task.
 * disable cancels the supply schedule before saving.
 */
package com.telberix.uhcf.games.schedule;

import com.google.gson.reflect.TypeToken;
import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.data.configs.Config;
import com.telberix.uhcf.economy.toto.TotoController;
import com.telberix.uhcf.games.supply.task.SupplySchedule;
import com.telberix.uhcf.utils.Color;
import com.telberix.uhcf.utils.FileUtils;
import com.telberix.uhcf.utils.ManagerEnabler;

import java.io.File;
import java.lang.reflect.Type;
import java.time.DayOfWeek;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;

/**
 * Holds the weekly schedules (schedules.json) and starts the tasks that follow them: the supply
 * drop schedule and the ToTo schedule.
 */
public class ScheduleManager implements ManagerEnabler {

    private static final Type SCHEDULES_TYPE = new TypeToken<List<ScheduleData>>() {}.getType();
    /**
     * Cap on the lines printed by listNextSchedules.
     */
    private static final int NEXT_SCHEDULES_SHOWN = 5;

    private final File schedulesFile;
    private final List<ScheduleData> schedules;
    private SupplySchedule supplySchedule;

    public ScheduleManager() {
        this.schedulesFile = FileUtils.getOrCreateFile(Config.GAMES_DIR, "schedules.json");

        String content = FileUtils.readWholeFile(schedulesFile);
        // A null read and a null parse both leave an empty list.
        List<ScheduleData> loaded = content == null ? null : UHCF.getInstance().getGson().fromJson(content, SCHEDULES_TYPE);
        this.schedules = loaded == null ? new ArrayList<>() : loaded;

        // The tasks read SupplyDropController and TotoController, which the plug-in may build after
        // this manager, so they start on the first tick.
        Bukkit.getScheduler().runTask(UHCF.getInstance(), () -> {
            supplySchedule = new SupplySchedule(this);
            TotoController.getInstance().startToToTask();
        });
    }

    @Override
    public void disable() {
        // Null when the plug-in disables before the first tick has run the task above.
        if (supplySchedule != null) supplySchedule.cancel();
        saveSchedules();
    }

    private void saveSchedules() {
        FileUtils.writeString(schedulesFile, UHCF.getInstance().getGson().toJson(schedules, SCHEDULES_TYPE));
    }

    public List<ScheduleData> getSchedulesByDay(DayOfWeek day) {
        return schedules.stream().filter(schedule -> schedule.getDay() == day).collect(Collectors.toList());
    }

    /**
     * Removes all entries with that name; the file is rewritten only by clearSchedule or disable.
     */
    public void removeScheduleByName(String name) {
        schedules.removeIf(schedule -> schedule.getName().equals(name));
    }

    public void clearSchedule(CommandSender sender) {
        schedules.clear();
        // Saved at once rather than left for disable.
        saveSchedules();
        sender.sendMessage(Color.translate("&6&lSchedule &8» &aAll schedules have been cleared."));
    }

    public void listAllSchedules(CommandSender sender) {
        if (schedules.isEmpty()) {
            sender.sendMessage(Color.translate("&6&lSchedule &8» &cThere are no schedules."));
            return;
        }

        sender.sendMessage(Color.translate("&6&lSchedule &8» &eAll schedules:"));
        // Days sort in DayOfWeek order, Monday first, then by the zero-padded time string.
        schedules.stream()
                .sorted(Comparator.comparing(ScheduleData::getDay).thenComparing(ScheduleData::getTime))
                .forEach(schedule -> sendScheduleLine(sender, schedule));
    }

    /**
     * The coming schedules of the next seven days, soonest first.
     */
    public void listNextSchedules(CommandSender sender) {
        // Taken in the configured timezone, the same one the schedule times are set in.
        LocalDateTime now = LocalDateTime.now(Config.TIMEZONE.toZoneId());

        if (schedules.isEmpty()) {
            sender.sendMessage(Color.translate("&6&lSchedule &8» &cThere are no schedules."));
            return;
        }

        sender.sendMessage(Color.translate("&6&lSchedule &8» &eNext schedules:"));
        // Every schedule is less than a week away, so all of them are candidates; only the nearest
        // five are printed, with ties kept in list order because sorting an ordered stream is
        // stable.
        schedules.stream()
                .sorted(Comparator.comparingLong(schedule -> minutesUntil(now, schedule)))
                .limit(NEXT_SCHEDULES_SHOWN)
                .forEach(schedule -> sendScheduleLine(sender, schedule));
    }

    /**
     * Minutes from now until the schedule next comes round; one that is due this very minute counts as now.
     */
    private long minutesUntil(LocalDateTime now, ScheduleData schedule) {
        // Monday is 1 in DayOfWeek, so this maps the day to 0..6 and the minute of the week to
        // 0..10079.
        int dayOfWeek = now.getDayOfWeek().getValue() - 1;
        long nowMinutes = dayOfWeek * 1440L + now.getHour() * 60L + now.getMinute();
        long scheduleMinutes = (schedule.getDay().getValue() - 1) * 1440L + schedule.getHour() * 60L + schedule.getMinute();

        // floorMod keeps the result in 0..10079 even when the slot falls earlier in the week. For
        // example, Sunday 23:00 is 10020, a Monday 01:00 slot is 60, and floorMod(-9960, 10080)
        // gives 120 minutes.
        return Math.floorMod(scheduleMinutes - nowMinutes, 7 * 1440L);
    }

    private void sendScheduleLine(CommandSender sender, ScheduleData schedule) {
        // The enum name is re-cased by hand, so WEDNESDAY becomes Wednesday.
        sender.sendMessage(Color.translate(" &7- &f<name> &7| &e<day> <time>"
                .replace("<name>", schedule.getName())
                .replace("<day>", schedule.getDay().name().charAt(0) + schedule.getDay().name().substring(1).toLowerCase())
                .replace("<time>", schedule.getTime())));
    }
}
