/*
 * System faction for unclaimed land: dark green, no safezone, and deaths there give a deathban.
 */
package com.telberix.uhcf.factions.type;

import org.bukkit.ChatColor;

/**
 * Unclaimed land: ClaimManager gives it for every location outside a claim.
 */
public class WildernessFaction extends SystemFaction {

    private WildernessFaction() {
    }

    public WildernessFaction(String name) {
        super(name, ChatColor.DARK_GREEN, false, true);
    }
}
