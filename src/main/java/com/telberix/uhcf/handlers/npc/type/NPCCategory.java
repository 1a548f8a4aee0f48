/*
 * Groups NPC types into economy and statistic categories, with a case-insensitive lookup from the
 * lower-case name to the constant.
 */
package com.telberix.uhcf.handlers.npc.type;

import java.util.Map;
import java.util.TreeMap;

public enum NPCCategory {

    ECONOMY("economy"),
    STATISTIC("statistic");

    private final String name;
    private static final Map<String, NPCCategory> BY_NAME = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    static {
        for (NPCCategory npcCategory : values()) {
            BY_NAME.put(npcCategory.name, npcCategory);
        }
    }
    /**
     * "ECONOMY" and "economy" both give ECONOMY; unknown names give null, and a null name throws
     * NullPointerException from the comparator.
     */
    public static NPCCategory getByName(String name) {
        return BY_NAME.get(name);
    }


    public String getName() {
        return this.name;
    }

    NPCCategory(String name) {
        this.name = name;
    }
}
