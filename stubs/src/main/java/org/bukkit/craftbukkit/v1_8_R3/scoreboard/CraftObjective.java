// Stand-in for CraftBukkit's CraftObjective (v1_8_R3): an objective and its scores by entry.
package org.bukkit.craftbukkit.v1_8_R3.scoreboard;

import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CraftObjective implements Objective {
    private final CraftScoreboard scoreboard;
    private final String name, criteria;
    final Map<String, Integer> scores = new ConcurrentHashMap<>();
    private String displayName;

    CraftObjective(CraftScoreboard scoreboard, String name, String criteria) {
        this.scoreboard = scoreboard;
        this.name = name;
        this.criteria = criteria;
        this.displayName = name;
    }

    @Override public String getDisplayName() { return displayName; }
    /**
     * Any display name is stored here, null or long; CraftBukkit rejects a null or over-long one.
     */
    @Override public void setDisplayName(String displayName) { this.displayName = displayName; }

    @Override
    public void setDisplaySlot(DisplaySlot slot) {
        synchronized (scoreboard) {
            scoreboard.slots.values().removeIf(o -> o == this);
            if (slot != null) scoreboard.slots.put(slot, this);
        }
    }

    @Override public Score getScore(String entry) { return new CraftScore(this, entry); }
}
