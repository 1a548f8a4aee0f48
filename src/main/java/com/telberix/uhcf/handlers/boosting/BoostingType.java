/*
 * Selects which detection buffer and config entry a boosting check uses.
 */
package com.telberix.uhcf.handlers.boosting;

public enum BoostingType {
    FACTION_POINTS_BY_KILLING,
    FACTION_POINTS_BY_RAIDING,
    FACTION_RAID_OTHERS,
    PLAYER_KILLS,
    PLAYER_DEATHS
}
