// Stand-in for CraftBukkit's CraftTeam (v1_8_R3): a team's settings and entries (an entry is in one team per board).
package org.bukkit.craftbukkit.v1_8_R3.scoreboard;

import org.bukkit.scoreboard.NameTagVisibility;
import org.bukkit.scoreboard.Team;

import java.util.LinkedHashSet;
import java.util.Set;

public class CraftTeam implements Team {
    private final CraftScoreboard scoreboard;
    private final String name;
    final Set<String> entries = new LinkedHashSet<>();
    private String displayName, prefix = "", suffix = "";
    private boolean friendlyFire = true, seeFriendlyInvisibles = true;
    private NameTagVisibility nameTagVisibility = NameTagVisibility.ALWAYS;

    CraftTeam(CraftScoreboard scoreboard, String name) {
        this.scoreboard = scoreboard;
        this.name = name;
        this.displayName = name;
    }

    @Override public String getPrefix() { return prefix; }
    /**
     * Prefix and suffix take any value here, whereas CraftBukkit rejects null and over-long ones.
     */
    @Override public void setPrefix(String prefix) { this.prefix = prefix; }
    @Override public String getSuffix() { return suffix; }
    @Override public void setSuffix(String suffix) { this.suffix = suffix; }
    @Override public void setCanSeeFriendlyInvisibles(boolean enabled) { this.seeFriendlyInvisibles = enabled; }
    @Override public void setNameTagVisibility(NameTagVisibility visibility) { this.nameTagVisibility = visibility; }

    @Override
    public void addEntry(String entry) {
        synchronized (scoreboard) {
            for (CraftTeam team : scoreboard.teams.values()) team.entries.remove(entry);
            entries.add(entry);
        }
    }

    @Override public boolean removeEntry(String entry) { synchronized (scoreboard) { return entries.remove(entry); } }
}
