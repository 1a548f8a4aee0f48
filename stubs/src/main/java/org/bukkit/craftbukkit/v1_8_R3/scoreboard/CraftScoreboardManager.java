// Stand-in for CraftBukkit's CraftScoreboardManager (v1_8_R3): the main scoreboard and new ones, in memory.
package org.bukkit.craftbukkit.v1_8_R3.scoreboard;

import org.bukkit.scoreboard.ScoreboardManager;

public class CraftScoreboardManager implements ScoreboardManager {
    private final CraftScoreboard main = new CraftScoreboard();

    @Override public CraftScoreboard getMainScoreboard() { return main; }
    @Override public CraftScoreboard getNewScoreboard() { return new CraftScoreboard(); }
}
