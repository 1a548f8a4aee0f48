/*
 * Captures a player's UUID, name and address as final public fields, and orders instances by UUID
 * alone. The last-join address is always an empty string, since only the constructor sets fields.
 */
package com.telberix.uhcf.data.database.framework;

import java.util.UUID;

import lombok.NonNull;

import org.bukkit.entity.Player;

public class PlayerData implements Comparable<PlayerData> {
    public final UUID playerId;
    public final String playerName;

    public final String firstJoinedPlayerIpAddress;
    public final String lastJoinedPlayerIpAddress;

    public PlayerData(@NonNull Player player){
        this.playerId = player.getUniqueId();
        this.playerName = player.getName();
        // For an InetSocketAddress the string includes the port.
        this.firstJoinedPlayerIpAddress = player.getAddress().toString();
        this.lastJoinedPlayerIpAddress = "";
    }

    @Override
    public int compareTo(PlayerData playerData) {
        // Records with the same UUID compare as 0 even if names differ.
        return this.playerId.compareTo(playerData.getPlayerId());
    }

    public UUID getPlayerId() {
        return playerId;
    }

    public String getPlayerName() {
        return playerName;
    }

    public String getFirstJoinedPlayerIpAddress() {
        return firstJoinedPlayerIpAddress;
    }

    public String getLastJoinedPlayerIpAddress() {
        return lastJoinedPlayerIpAddress;
    }
}
