/*
 * Ranks faction members from MEMBER up to LEADER and gives each a display prefix, a lookup key,
 * and promotion and demotion steps. Comparisons use declaration order, and text lookup goes
 * through a case-insensitive map built once from each role's key.
 */
package com.telberix.uhcf.factions.enums;

import com.telberix.uhcf.utils.StringUtils;

import java.util.Map;
import java.util.TreeMap;

public enum Role {

    MEMBER("", ""), 
    CAPTAIN("*", "CAPTAIN"), 
    CO_LEADER("**", "COLEADER"), 
    LEADER("**", "LEADER");

    private static final Map<String, Role> BY_NAME;
    private final String prefix;
    private final String name;

    /**
     * Relies on declaration order, so CO_LEADER.isAtLeast(CAPTAIN) is true; reordering the
     * constants changes every check.
     */
    public boolean isAtLeast(Role role) {
        return this.ordinal() >= role.ordinal();
    }
    
    public static String getName(Role role) {
        if (role == CO_LEADER) {
            return "CoLeader";
        }
        return StringUtils.capitalize(role.name().toLowerCase());
    }
 
	public String getName() {
        if (this == CO_LEADER) {
            return "CoLeader";
        }
        return StringUtils.capitalize(this.name().toLowerCase());
    }
	
    /**
     * Promotion stops at CO_LEADER, because both CO_LEADER and LEADER return null.
     */
    public Role getPromote() {
        switch (this) {
            case MEMBER:      return CAPTAIN;
            case CAPTAIN:     return CO_LEADER;
            case CO_LEADER:   default: return null;
        }
    }
    
    /**
     * MEMBER and LEADER return null, so callers must treat null as "no lower step".
     */
    public Role getDemote() {
        switch (this) {
        case CAPTAIN:       return MEMBER;
        case CO_LEADER: 	return CAPTAIN;
        case MEMBER:
        default: return null;
    }
    }
    
    /**
     * Keys come from the second constructor argument, not the constant name, so "coleader" finds
     * CO_LEADER while "CO_LEADER" returns null.
     */
    public static Role getByName(String name) {
        return BY_NAME.get(name);
    }
	
    static {
        BY_NAME = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

        for (Role role : values()) {
            Role.BY_NAME.put(role.name, role);
        }
    }
	
	private Role(String prefix, String name) {
        this.prefix = prefix;
        this.name = name;
    }

	public String getPrefix() {
		return prefix;
	}
}
