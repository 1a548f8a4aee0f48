/*
 * One weekly event slot; with no constructor or setters, Gson fills its fields from
 * schedules.json.
 */
package com.telberix.uhcf.games.schedule;

import java.time.DayOfWeek;

import lombok.Getter;

/**
 * One scheduled event: its name (a KOTH, an envoy...) and its weekly day and time, in the
 * configured timezone. Saved in schedules.json.
 */
@Getter
public class ScheduleData {

    private String name;
    private DayOfWeek day;
    private int hour;
    private int minute;

    /**
     * Zero-padded, so hour 9 and minute 5 give "09:05", and sorting these strings sorts by time.
     */
    public String getTime() {
        return String.format("%02d:%02d", hour, minute);
    }
}
