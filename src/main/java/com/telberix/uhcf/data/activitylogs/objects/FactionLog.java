/*
 * Holds one faction's id, name and the list of log entries recorded for it, with Lombok accessors.
 */
package com.telberix.uhcf.data.activitylogs.objects;

import com.telberix.uhcf.data.activitylogs.log.CustomLog;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

@Getter
@Setter
@NoArgsConstructor
public class FactionLog {

    private UUID factionId;
    private String factionName;

    private List<CustomLog> factionLogs;

    /**
     * Starts the entry list empty; the no-argument constructor leaves it null instead.
     */
    public FactionLog(UUID factionId, String factionName){
        this.factionId = factionId;
        this.factionName = factionName;

        this.factionLogs = new ArrayList<>();
    }
}
