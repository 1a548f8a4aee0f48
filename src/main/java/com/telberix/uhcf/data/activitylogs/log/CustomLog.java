/*
 * A mutable log entry holding its category, the faction it concerns, the message text and its
 * time.
 */
package com.telberix.uhcf.data.activitylogs.log;

import com.telberix.uhcf.data.activitylogs.type.LogType;
import com.telberix.uhcf.factions.type.PlayerFaction;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;

import java.util.Date;

@Getter
@Setter
@AllArgsConstructor
public class CustomLog {

    private LogType logType;
    private PlayerFaction playerFaction;
    private String log;
    private Date date;

    /**
     * Leaves playerFaction null, for entries not tied to a faction.
     */
    public CustomLog(LogType logType, String log, Date date){
        this.logType = logType;
        this.log = log;
        this.date = date;
    }
}
