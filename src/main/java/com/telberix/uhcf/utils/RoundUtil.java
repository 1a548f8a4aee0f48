/*
 * Two-decimal rounding: 3.14159 becomes 314.159, rounds to 314, giving 3.14.
 */
package com.telberix.uhcf.utils;

public final class RoundUtil {

    private RoundUtil() {
    }

    /**
     * Rounds to two decimals for display.
     */
    public static double roundDecimals(double value) {
        return Math.round(value * 100.0D) / 100.0D;
    }
}
