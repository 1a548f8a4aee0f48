// Stand-in for CraftBukkit's CraftScore (v1_8_R3): one entry's score on an objective.
package org.bukkit.craftbukkit.v1_8_R3.scoreboard;

import org.bukkit.scoreboard.Score;

public class CraftScore implements Score {
    private final CraftObjective objective;
    private final String entry;

    CraftScore(CraftObjective objective, String entry) {
        this.objective = objective;
        this.entry = entry;
    }

    /**
     * There is no check that the objective is still registered. CraftBukkit throws here once the
     * objective has been unregistered.
     */
    @Override public int getScore() { return objective.scores.getOrDefault(entry, 0); }
    @Override public void setScore(int score) { objective.scores.put(entry, score); }
    @Override public boolean isScoreSet() { return objective.scores.containsKey(entry); }
}
