/*
 * Orders CustomLog entries ascending by the natural order of getDate().
 */
package com.telberix.uhcf.utils.format;

import com.telberix.uhcf.data.activitylogs.log.CustomLog;

import java.util.Comparator;

public class SorterUtil implements Comparator<CustomLog> {
    @Override
    public int compare(CustomLog o1, CustomLog o2) {
        return o1.getDate().compareTo(o2.getDate());
    }
}
