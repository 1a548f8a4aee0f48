/*
 * Holds one player's id, name and list of CustomLog entries, with getters and setters made by
 * Lombok. The list starts empty with either constructor.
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
public class PlayerLog {

    private UUID playerId;
    private String playerName;

    private List<CustomLog> playerLogs = new ArrayList<>();

    public PlayerLog(UUID playerId, String playerName) {
        this.playerId = playerId;
        this.playerName = playerName;
    }
}
