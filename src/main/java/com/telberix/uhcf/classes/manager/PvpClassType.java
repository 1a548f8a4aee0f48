/*
 * Lists the four PvP class kinds: archer, bard, miner and rogue.
 */
package com.telberix.uhcf.classes.manager;

public enum PvpClassType {

    ARCHER, BARD, MINER, ROGUE;


}
