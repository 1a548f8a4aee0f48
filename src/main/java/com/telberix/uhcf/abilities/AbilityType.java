/*
 * Constants for every partner-item ability. AbilitiesManager keys its enabled abilities by them,
 * and getName returns the constant's own name.
 */
package com.telberix.uhcf.abilities;

import lombok.Getter;

/**
 * Identifies each partner-item ability. The name is the key of its section in abilities.yml.
 */
@Getter
public enum AbilityType {

    ANTI_BUILD_STICK,
    ANTI_TRAP_STAR,
    FAKE_PEARL,
    FREEZE_BALL,
    GAPPLE_COUNTER,
    INVISIBILITY,
    PARALYZED_HOE,
    PEARL_CATCHER,
    POCKET_BARD,
    ROCKET,
    SWAPPER,
    THELEP,
    WEB_GUN;

    private final String name = name();
}
