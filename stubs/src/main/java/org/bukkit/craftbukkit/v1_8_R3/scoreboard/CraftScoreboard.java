// Stand-in for CraftBukkit's CraftScoreboard (v1_8_R3): objectives (with their scores), display slots and teams.
package org.bukkit.craftbukkit.v1_8_R3.scoreboard;

import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class CraftScoreboard implements Scoreboard {
    final Map<String, CraftObjective> objectives = new LinkedHashMap<>();
    final Map<DisplaySlot, CraftObjective> slots = new EnumMap<>(DisplaySlot.class);
    final Map<String, CraftTeam> teams = new LinkedHashMap<>();

    @Override
    public synchronized Objective registerNewObjective(String name, String criteria) {
        // Only duplicates are refused here; CraftBukkit also rejects a null name or criteria and
        // an over-long name.
        if (objectives.containsKey(name)) throw new IllegalArgumentException("An objective of name '" + name + "' already exists");
        CraftObjective objective = new CraftObjective(this, name, criteria);
        objectives.put(name, objective);
        return objective;
    }

    @Override public synchronized Objective getObjective(DisplaySlot slot) { return slots.get(slot); }

    @Override
    public synchronized void resetScores(String entry) {
        for (CraftObjective objective : objectives.values()) objective.scores.remove(entry);
    }

    @Override
    public synchronized Team getEntryTeam(String entry) {
        for (CraftTeam team : teams.values()) if (team.entries.contains(entry)) return team;
        return null;
    }

    @Override public synchronized Team getTeam(String teamName) { return teams.get(teamName); }

    @Override
    public synchronized Team registerNewTeam(String name) {
        // CraftBukkit also rejects a null or over-long team name, which this stub accepts.
        if (teams.containsKey(name)) throw new IllegalArgumentException("Team name '" + name + "' is already in use");
        CraftTeam team = new CraftTeam(this, name);
        teams.put(name, team);
        return team;
    }

    @Override
    public synchronized Set<String> getEntries() {
        Set<String> result = new LinkedHashSet<>();
        for (CraftObjective objective : objectives.values()) result.addAll(objective.scores.keySet());
        return result;
    }
}
