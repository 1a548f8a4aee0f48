/*
 * Ascending by getDamageDealt via Double.compare, which orders NaN after every other value;
 * reverse it to put top damage first.
 */
package com.telberix.uhcf.utils.comparators;

import com.telberix.uhcf.games.KothBoostData;

import java.util.Comparator;

/**
 * Orders by damage dealt, lowest first.
 */
public class DamageDealtComparator implements Comparator<KothBoostData> {

    @Override
    public int compare(KothBoostData first, KothBoostData second) {
        return Double.compare(first.getDamageDealt(), second.getDamageDealt());
    }
}
