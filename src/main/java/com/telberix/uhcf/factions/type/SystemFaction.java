/*
 * Base of the server-owned factions. It stores the colour as the ChatColor's string code and sets
 * the safezone flag inherited from Faction next to its own deathban flag.
 */
package com.telberix.uhcf.factions.type;

import com.telberix.uhcf.factions.Faction;

import lombok.Getter;
import lombok.Setter;

import org.bukkit.ChatColor;

/**
 * A server-owned faction with a colour code and safezone and deathban flags.
 */
@Getter
@Setter
public class SystemFaction extends Faction {

    private String color;
    private boolean deathban;

    protected SystemFaction() {
    }

    /**
     * Arguments come in the order safezone, then deathban; subclasses pass them by position.
     */
    public SystemFaction(String name, ChatColor color, boolean safezone, boolean deathban) {
        super(name);
        this.color = color.toString();
        this.safezone = safezone;
        this.deathban = deathban;
    }
}
