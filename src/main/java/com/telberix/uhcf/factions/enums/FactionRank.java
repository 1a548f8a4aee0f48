/*
 * Lists the ranks a faction member can hold, each paired with a lowercase key that text lookup
 * matches against.
 */
package com.telberix.uhcf.factions.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

@AllArgsConstructor
public enum FactionRank {

    LEADER("leader"),
    CO_LEADER("coleader"),
    OFFICER("officer"),
    CAPTAIN("captain");

    @Getter
    private String name;

    /**
     * Matches without regard to case, so "CoLeader" finds CO_LEADER through its key "coleader".
     * Returns null when nothing matches.
     */
    public static FactionRank getFactionRankByName(String name) {
        for (FactionRank value : values()) {
            if (value.name.toLowerCase().equals(name.toLowerCase())) {
                return value;
            }
        }
        return null;
    }

}
