/*
 * Formats durations for timers and the scoreboard, parses typed durations and numbers, and builds
 * player display names and command echoes. Negative durations are treated as zero when formatting
 * and rejected when parsing.
 */
package com.telberix.uhcf.utils;

import com.telberix.uhcf.UHCF;

import java.util.Locale;

import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffectType;

public final class StringUtils {

    /**
     * How formatTime shows a duration: seconds with one decimal ("12.3"), "mm:ss" or "hh:mm:ss".
     */
    public enum FormatType {
        MILLIS_TO_SECONDS,
        MILLIS_TO_MINUTES,
        MILLIS_TO_HOURS
    }

    private StringUtils() {
    }

    public static String formatTime(long millis, FormatType type) {
        if (millis < 0) millis = 0;
        // Whole seconds for the clock formats; the seconds format keeps the fraction.
        long totalSeconds = millis / 1000L;
        switch (type) {
            case MILLIS_TO_SECONDS:
                // Locale.ROOT keeps the decimal point: 12 345 ms gives "12.3".
                return String.format(Locale.ROOT, "%.1f", millis / 1000.0D);
            case MILLIS_TO_MINUTES:
                // Minutes are not capped: 125 000 ms gives "02:05", and 3 700 000 ms gives
                // "61:40".
                return String.format("%02d:%02d", totalSeconds / 60L, totalSeconds % 60L);
            default:
                // Covers MILLIS_TO_HOURS: 3 725 000 ms gives "01:02:05".
                return String.format("%02d:%02d:%02d", totalSeconds / 3600L, (totalSeconds % 3600L) / 60L, totalSeconds % 60L);
        }
    }

    /**
     * A duration in words, e.g. "1d 2h 5m 3s"; zero parts are left out.
     */
    public static String formatMillis(long millis) {
        long seconds = Math.max(0, millis) / 1000L;
        // 93 784 000 ms is 93 784 s: 1 day, 2 h, 3 m and 4 s.
        long days = seconds / 86400L;
        long hours = (seconds % 86400L) / 3600L;
        long minutes = (seconds % 3600L) / 60L;
        long secs = seconds % 60L;

        StringBuilder builder = new StringBuilder();
        if (days > 0) builder.append(days).append("d ");
        if (hours > 0) builder.append(hours).append("h ");
        if (minutes > 0) builder.append(minutes).append("m ");
        // Seconds are shown when nothing else was, so 0 gives "0s"; 3 600 000 gives "1h", trimmed
        // of its trailing space.
        if (secs > 0 || builder.length() == 0) builder.append(secs).append("s");
        return builder.toString().trim();
    }

    /**
     * The player's name, or a hidden name while the player is vanished or invisible.
     */
    public static String getPlayerOrInvisName(Player player) {
        // The vanish check is skipped while the vanish manager is null.
        boolean vanished = UHCF.getInstance().getVanishManager() != null && UHCF.getInstance().getVanishManager().isVanished(player);
        if (vanished || player.hasPotionEffect(PotionEffectType.INVISIBILITY)) return Color.translate("&7&oInvisible");
        return player.getName();
    }

    public static boolean isInteger(String value) {
        try {
            // null also gives false, since parseInt throws NumberFormatException for it; a sign
            // such as "+5" is accepted.
            Integer.parseInt(value);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static String capitalize(String value) {
        if (value == null || value.isEmpty()) return value;
        // Only the first character changes: "hELLO" gives "HELLO".
        return Character.toUpperCase(value.charAt(0)) + value.substring(1);
    }

    /**
     * Parses a duration such as "90", "30s", "10m", "1h30m" or "2d" into seconds; -1 when invalid.
     */
    public static int parseSeconds(String value) {
        if (value == null || value.isEmpty()) return -1;
        // A bare number means seconds; negatives give -1.
        if (isInteger(value)) return Integer.parseInt(value) < 0 ? -1 : Integer.parseInt(value);

        long total = 0;
        StringBuilder number = new StringBuilder();
        // Digits build a number until a unit letter adds it: "1h30m" is 3 600 + 1 800 = 5 400.
        for (char c : value.toLowerCase().toCharArray()) {
            if (Character.isDigit(c)) {
                number.append(c);
                continue;
            }
            // A unit with no number before it, as in "h5" or "-5", is invalid.
            if (number.length() == 0) return -1;
            long amount = Long.parseLong(number.toString());
            switch (c) {
                case 's': total += amount; break;
                case 'm': total += amount * 60L; break;
                case 'h': total += amount * 3600L; break;
                case 'd': total += amount * 86400L; break;
                default: return -1;
            }
            number.setLength(0);
        }
        // Digits left without a unit, as in "1h30", or a total beyond int range give -1.
        if (number.length() > 0 || total > Integer.MAX_VALUE) return -1;
        return (int) total;
    }

    /**
     * Seconds as "hh:mm:ss".
     */
    public static String secondsToHours(int seconds) {
        seconds = Math.max(0, seconds);
        // 3 725 gives "01:02:05".
        return String.format("%02d:%02d:%02d", seconds / 3600, (seconds % 3600) / 60, seconds % 60);
    }

    /**
     * The arguments as they were typed after the command, with a leading space.
     */
    public static String getCommandUsage(String[] args) {
        // ["a", "b"] gives " a b"; no arguments give an empty string.
        return args.length == 0 ? "" : " " + String.join(" ", args);
    }
}
