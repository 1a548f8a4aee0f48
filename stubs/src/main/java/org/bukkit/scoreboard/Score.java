// Stand-in for the Bukkit 1.8.8 API: org.bukkit.scoreboard.Score.
package org.bukkit.scoreboard;


/**
 * Lacks getEntry and getObjective of Bukkit's Score.
 */
public interface Score {
    int getScore() throws IllegalStateException;
    void setScore(int score) throws IllegalStateException;
    boolean isScoreSet() throws IllegalStateException;
}
