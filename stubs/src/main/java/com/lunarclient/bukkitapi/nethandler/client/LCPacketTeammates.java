// Stands in for LunarClient-API's teammates packet (leader, refresh interval, each teammate's position).
package com.lunarclient.bukkitapi.nethandler.client;

import java.util.Map;
import java.util.UUID;

public class LCPacketTeammates {

    private final UUID leader;
    private final long lastMs;
    private final Map<UUID, Map<String, Double>> players;

    public LCPacketTeammates(UUID leader, long lastMs, Map<UUID, Map<String, Double>> players) {
        this.leader = leader;
        this.lastMs = lastMs;
        this.players = players;
    }

    public Map<UUID, Map<String, Double>> getPlayers() {
        return players;
    }
}
