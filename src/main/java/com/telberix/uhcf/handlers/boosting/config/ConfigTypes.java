/*
 * Enumerates three config categories: kill, raidable and points boosting.
 */
package com.telberix.uhcf.handlers.boosting.config;

public enum ConfigTypes {
    KILL_BOOSTING,
    RAIDABLE_BOOSTING,
    POINTS_BOOSTING
}
