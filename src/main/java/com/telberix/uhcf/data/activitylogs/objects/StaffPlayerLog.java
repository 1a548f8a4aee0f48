/*
 * Holds one staff member's id, name and list of CustomLog entries, with getters, setters and a
 * no-args constructor made by Lombok.
 */
package com.telberix.uhcf.data.activitylogs.objects;

import com.telberix.uhcf.data.activitylogs.log.CustomLog;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Both constructors create the list, since a missing staff log is created on demand with the
 * no-args constructor and written to at once.
 */
@Getter
@Setter
@NoArgsConstructor
public class StaffPlayerLog {

    private UUID playerId;
    private String playerName;

    /**
     * The initialiser runs before either constructor body, so the list is non-null until a setter
     * replaces it.
     */
    private List<CustomLog> staffPlayerLogs = new ArrayList<>();

    public StaffPlayerLog(UUID playerId, String playerName) {
        this.playerId = playerId;
        this.playerName = playerName;
    }
}
