// Stand-in for the Bukkit 1.8.8 API: org.bukkit.scoreboard.Objective.
package org.bukkit.scoreboard;


/**
 * Lacks getName, getScoreboard, unregister and other members of Bukkit's Objective.
 */
public interface Objective {
    String getDisplayName() throws IllegalStateException;
    void setDisplayName(String displayName) throws IllegalStateException, IllegalArgumentException;
    void setDisplaySlot(DisplaySlot slot) throws IllegalStateException;
    Score getScore(String entry) throws IllegalArgumentException, IllegalStateException;
}
