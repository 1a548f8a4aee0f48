/*
 * Names the drop-rate presets used as keys for MobsHandler's MobDropRate map.
 */
package com.telberix.uhcf.handlers.mob;

public enum MobDropRateTypes {
    HARDCORE,
    NORMAL,
    EASY,
    HYPERMODE
}
