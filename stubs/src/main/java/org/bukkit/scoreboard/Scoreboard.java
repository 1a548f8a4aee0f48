// Stand-in for the Bukkit 1.8.8 API: org.bukkit.scoreboard.Scoreboard.
package org.bukkit.scoreboard;

import java.util.Set;

/**
 * Lacks getTeams, getObjectives, clearSlot and other members of Bukkit's Scoreboard.
 */
public interface Scoreboard {
    Objective registerNewObjective(String name, String criteria) throws IllegalArgumentException;
    Objective getObjective(DisplaySlot slot) throws IllegalArgumentException;
    void resetScores(String entry) throws IllegalArgumentException;
    Team getEntryTeam(String entry) throws IllegalArgumentException;
    Team getTeam(String teamName) throws IllegalArgumentException;
    Team registerNewTeam(String name) throws IllegalArgumentException;
    Set<String> getEntries();
}
