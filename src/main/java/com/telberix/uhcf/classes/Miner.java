/*
 * An iron-armour class with no behaviour beyond what PvpClass reads from the MINER section.
 */
package com.telberix.uhcf.classes;

import com.telberix.uhcf.classes.manager.PvpClass;

/**
 * Iron armour; keeps its class effects, e.g. Haste, which the mines give back after a mine ability.
 */
public class Miner extends PvpClass {

    public Miner() {
        super("Miner", "IRON_");
    }
}
