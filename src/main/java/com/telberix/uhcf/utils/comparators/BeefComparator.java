/*
 * Ascending by getTotalBeef; use reversed() for highest first. Integer.compare avoids subtraction
 * overflow.
 */
package com.telberix.uhcf.utils.comparators;

import com.telberix.uhcf.factions.customobjects.Beef;

import java.util.Comparator;

/**
 * Orders by total beef, lowest first.
 */
public class BeefComparator implements Comparator<Beef> {

    @Override
    public int compare(Beef first, Beef second) {
        return Integer.compare(first.getTotalBeef(), second.getTotalBeef());
    }
}
