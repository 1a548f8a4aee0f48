// Stand-in for the Bukkit 1.8.8 API: org.bukkit.scoreboard.NameTagVisibility.
package org.bukkit.scoreboard;

public enum NameTagVisibility { ALWAYS, HIDE_FOR_OTHER_TEAMS, HIDE_FOR_OWN_TEAM, NEVER }
