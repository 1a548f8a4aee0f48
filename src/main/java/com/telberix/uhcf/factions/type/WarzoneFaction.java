/*
 * System faction for the warzone: dark red, no safezone, and deaths there give a deathban.
 */
package com.telberix.uhcf.factions.type;

import org.bukkit.ChatColor;

/**
 * The warzone, land owned by the server where PvP is on.
 */
public class WarzoneFaction extends SystemFaction {

    private WarzoneFaction() {
    }

    public WarzoneFaction(String name) {
        super(name, ChatColor.DARK_RED, false, true);
    }
}
