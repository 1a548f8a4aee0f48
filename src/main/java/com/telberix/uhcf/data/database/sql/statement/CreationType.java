/*
 * Lists the table-creation kinds, each with a name string, and looks a kind up by that name
 * regardless of letter case, using a sorted map filled once when the enum class loads.
 */
package com.telberix.uhcf.data.database.sql.statement;

import java.util.Map;
import java.util.TreeMap;

import lombok.Getter;

@Getter
public enum CreationType {


    FACTIONS_DATA("FACTIONS_DATA"),
    FACTIONS_STATS("FACTIONS_STATS"),
    FACTIONS_PLAYERS("FACTIONS_PLAYERS"),
    FACTIONS_PLAYERS_HISTORY("FACTIONS_PLAYERS_HISTORY"),
    PLAYERS_DATA("PLAYERS_DATA"),
    PLAYER_STATS("PLAYER_STATS"),
    PLAYERS_MINERALS("PLAYERS_MINERALS"),
    FACTIONS_MAP("FACTIONS_MAP");

    private final static Map<String, CreationType> BY_NAME;
    private final String name;

    CreationType(String name) {
        this.name = name;
    }

    static {
        // Because of CASE_INSENSITIVE_ORDER, getByName("players_data") returns PLAYERS_DATA; an
        // unknown name returns null.
        BY_NAME = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (CreationType creationType : values()) {
            BY_NAME.put(creationType.getName(), creationType);
        }
    }

    public static CreationType getByName(String name) {
        return BY_NAME.get(name);
    }
}
