/*
 * Formats a Date as dd-MM-yyyy HH:mm:ss in the default time zone, using a new formatter each call.
 */
package com.telberix.uhcf.utils.format;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {
    public static String getCurrentDate(Date currentDateAndTime) {
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        return format.format(currentDateAndTime);
    }
}
