// Stand-in for CraftBukkit's CraftTeam (v1_8_R3): a team's settings and entries (an entry is in one team per board).
package org.bukkit.craftbukkit.v1_8_R3.scoreboard;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.scoreboard.NameTagVisibility;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

import java.util.HashSet;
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

    @Override public String getName() { return name; }
    @Override public String getDisplayName() { return displayName; }
    @Override public void setDisplayName(String displayName) { this.displayName = displayName; }
    @Override public String getPrefix() { return prefix; }
    @Override public void setPrefix(String prefix) { this.prefix = prefix; }
    @Override public String getSuffix() { return suffix; }
    @Override public void setSuffix(String suffix) { this.suffix = suffix; }
    @Override public boolean allowFriendlyFire() { return friendlyFire; }
    @Override public void setAllowFriendlyFire(boolean enabled) { this.friendlyFire = enabled; }
    @Override public boolean canSeeFriendlyInvisibles() { return seeFriendlyInvisibles; }
    @Override public void setCanSeeFriendlyInvisibles(boolean enabled) { this.seeFriendlyInvisibles = enabled; }
    @Override public NameTagVisibility getNameTagVisibility() { return nameTagVisibility; }
    @Override public void setNameTagVisibility(NameTagVisibility visibility) { this.nameTagVisibility = visibility; }

    @Override
    public Set<OfflinePlayer> getPlayers() {
        Set<OfflinePlayer> result = new HashSet<>();
        for (String entry : getEntries()) result.add(Bukkit.getOfflinePlayer(entry));
        return result;
    }

    @Override public Set<String> getEntries() { synchronized (scoreboard) { return new HashSet<>(entries); } }
    @Override public int getSize() { synchronized (scoreboard) { return entries.size(); } }
    @Override public Scoreboard getScoreboard() { return scoreboard; }
    @Override public void addPlayer(OfflinePlayer player) { addEntry(player.getName()); }

    @Override
    public void addEntry(String entry) {
        synchronized (scoreboard) {
            for (CraftTeam team : scoreboard.teams.values()) team.entries.remove(entry);
            entries.add(entry);
        }
    }

    @Override public boolean removePlayer(OfflinePlayer player) { return removeEntry(player.getName()); }
    @Override public boolean removeEntry(String entry) { synchronized (scoreboard) { return entries.remove(entry); } }
    @Override public void unregister() { synchronized (scoreboard) { scoreboard.teams.remove(name); } }
    @Override public boolean hasPlayer(OfflinePlayer player) { return hasEntry(player.getName()); }
    @Override public boolean hasEntry(String entry) { synchronized (scoreboard) { return entries.contains(entry); } }
}
