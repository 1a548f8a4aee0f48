// Stand-in for the Bukkit 1.8.8 API: org.bukkit.util.NumberConversions.
package org.bukkit.util;

/**
 * Keeps only floor of Bukkit's NumberConversions.
 */
public final class NumberConversions {
    private NumberConversions() {}

    public static int floor(double num) {
        final int floor = (int) num;
        return floor == num ? floor : floor - (int) (Double.doubleToRawLongBits(num) >>> 63);
    }
}
