/*
 * System faction for spawn: green, a safezone, and deaths there give no deathban.
 */
package com.telberix.uhcf.factions.type;

import org.bukkit.ChatColor;

/**
 * Spawn, a safezone; standing in its claims counts as being at spawn.
 */
public class SpawnFaction extends SystemFaction {

    private SpawnFaction() {
    }

    public SpawnFaction(String name) {
        super(name, ChatColor.GREEN, true, false);
    }
}
