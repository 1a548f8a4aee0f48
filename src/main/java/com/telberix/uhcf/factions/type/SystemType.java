/*
 * Lists the four kinds of server-owned faction.
 */
package com.telberix.uhcf.factions.type;

/**
 * Kinds of server-owned faction.
 */
public enum SystemType {
    SPAWN,
    WARZONE,
    WILDERNESS,
    ENVOY
}
