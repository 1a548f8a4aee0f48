// Stand-in for the Bukkit 1.8.8 API: org.bukkit.scoreboard.Team.
package org.bukkit.scoreboard;


/**
 * Lacks getName, unregister, hasEntry and getEntries, among others, of Bukkit's Team.
 */
public interface Team {
    String getPrefix() throws IllegalStateException;
    void setPrefix(String prefix) throws IllegalStateException, IllegalArgumentException;
    String getSuffix() throws IllegalStateException;
    void setSuffix(String suffix) throws IllegalStateException, IllegalArgumentException;
    void setCanSeeFriendlyInvisibles(boolean enabled) throws IllegalStateException;
    void setNameTagVisibility(NameTagVisibility visibility) throws IllegalArgumentException;
    void addEntry(String entry) throws IllegalStateException, IllegalArgumentException;
    boolean removeEntry(String entry) throws IllegalStateException, IllegalArgumentException;
}
