/*
 * Scoreboard team categories, as plain constants with no behaviour.
 */
package com.telberix.uhcf.scoreboard;

public enum TeamType {
    MEMBER,
    ARCHER,
    FOCUSED,
    ALLIES,
    ENEMIES,
    START_OF_THE_WORLD,
    PVPTIMER,
    STAFF,
    INVISIBLE,

}
