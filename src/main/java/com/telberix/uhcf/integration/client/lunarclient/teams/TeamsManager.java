/*
 * Caches LunarClientTeam objects in a list, with at most one per player UUID because
 * addTeamToCache refuses duplicates. Each lookup scans the whole list and compares every team's
 * player UUID, so cost grows linearly with team count.
 */
package com.telberix.uhcf.integration.client.lunarclient.teams;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.integration.client.lunarclient.teams.team.LunarClientTeam;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.event.Listener;

public class TeamsManager implements Listener {

    private static TeamsManager instance;

    private final List<LunarClientTeam> teams;

    public TeamsManager() {
        instance = this;

        this.teams = new ArrayList<>();

        Bukkit.getPluginManager().registerEvents(this, UHCF.getInstance());
    }

    /**
     * On a duplicate UUID the call returns silently and the first team stays cached.
     */
    public void addTeamToCache(UUID playerId, LunarClientTeam lunarClientTeam) {
        if (isAlreadyAnTeam(playerId)) return;

        this.teams.add(lunarClientTeam);
    }

    /**
     * The presence check makes removing an uncached player a no-op; otherwise the first matching
     * team is removed.
     */
    public void removeTeamFromCache(UUID playerId) {
        if (!isAlreadyAnTeam(playerId)) return;

        LunarClientTeam lunarClientTeam = getTeam(playerId);

        this.teams.remove(lunarClientTeam);
    }

    /**
     * Returns null when no cached team belongs to the UUID.
     */
    public LunarClientTeam getTeam(UUID playerId) {
        return this.teams
                .stream()
                .filter(lunarClientTeam -> lunarClientTeam.getPlayer().getUniqueId().equals(playerId))
                .findFirst()
                .orElse(null);
    }

    public boolean isAlreadyAnTeam(UUID playerId) {
        return this.teams
                .stream()
                .anyMatch(lunarClientTeam -> lunarClientTeam.getPlayer().getUniqueId().equals(playerId));
    }

    /**
     * Hands out the backing list itself, so callers' changes alter the cache directly.
     */
    public List<LunarClientTeam> getTeams() {
        return this.teams;
    }

    public static TeamsManager getInstance() {
        return instance;
    }

}
