/*
 * Enumerates non-player death causes, each with a lookup name and a colored message containing a
 * <member> placeholder, and resolves a cause from its name.
 */
package com.telberix.uhcf.data.activitylogs.type;

import lombok.Getter;

import java.util.Map;
import java.util.TreeMap;

@Getter
public enum DeathCauseType {

    VOID("VOID", "&b<member> &fdied by &cfalling in the void."),
    FALLING_BLOCK("FALLING_BLOCK", "&b<member> &fdied &ccause an block felt on him."),
    DROWNING("DROWNING", "&b<member> &fdied by &cdrowned."),
    FALL("FALL", "&b<member> &fdied by &cfalling too hard."),
    SUFFOCATION("SUFFOCATION", "&b<member> &fdied by &csuffocation."),
    STARVATION("STARVATION", "&b<member> &fdied by &chunger."),
    WITHER("WITHER", "&b<member> &fdied by &cwither effects."),
    POISON("POISON", "&b<member> &fdied by &cpoison effects.");

    private final String name;
    private final String reason;

    /**
     * Filled once in the static block below and never modified afterwards.
     */
    private static final Map<String, DeathCauseType> BY_NAME;

    static {
        // Ignores case, so getByName("void") and getByName("VOID") both return VOID.
        BY_NAME = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (DeathCauseType deathCauseType : values()) BY_NAME.put(deathCauseType.name, deathCauseType);
    }

    /**
     * Returns null when no cause has that name.
     */
    public static DeathCauseType getByName(String name) {
        return BY_NAME.get(name);
    }

    DeathCauseType(String name, String reason){
        this.name = name;
        this.reason = reason;
    }
}
