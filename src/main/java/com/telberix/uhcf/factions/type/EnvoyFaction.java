/*
 * System faction for an envoy area: dark purple, no safezone, and deaths there give a deathban.
 */
package com.telberix.uhcf.factions.type;

import org.bukkit.ChatColor;

/**
 * The faction owning an envoy's area, made when the envoy is created.
 */
public class EnvoyFaction extends SystemFaction {

    private EnvoyFaction() {
    }

    public EnvoyFaction(String name) {
        super(name, ChatColor.DARK_PURPLE, false, true);
    }
}
