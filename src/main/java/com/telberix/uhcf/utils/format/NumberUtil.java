/*
 * isDouble accepts whatever Double.parseDouble accepts, such as "1e3" or "NaN"; null gives false.
 */
package com.telberix.uhcf.utils.format;

public final class NumberUtil {

    private NumberUtil() {
    }

    public static boolean isDouble(String value) {
        try {
            Double.parseDouble(value);
            return true;
        } catch (NumberFormatException | NullPointerException e) {
            return false;
        }
    }
}
