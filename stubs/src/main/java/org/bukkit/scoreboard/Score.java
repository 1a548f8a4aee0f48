// Stand-in for the Bukkit 1.8.8 API: org.bukkit.scoreboard.Score.
package org.bukkit.scoreboard;

import org.bukkit.OfflinePlayer;

public interface Score {
    @Deprecated
    OfflinePlayer getPlayer();
    String getEntry();
    Objective getObjective();
    int getScore() throws IllegalStateException;
    void setScore(int score) throws IllegalStateException;
    boolean isScoreSet() throws IllegalStateException;
    Scoreboard getScoreboard();
}
