/*
 * Orders RankRecords by rank weight, lowest first; for example, weights 5 and 10 sort as 5 then
 * 10.
 */
package com.telberix.uhcf.integration;

import java.util.Comparator;

public class RankSorter implements Comparator<RankRecord> {

    @Override
    public int compare(RankRecord o1, RankRecord o2) {
        return Integer.compare(o1.getRankWeight(), o2.getRankWeight());
    }

}
