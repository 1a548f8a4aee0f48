// Stand-in for the Bukkit 1.8.8 API: org.bukkit.ChatColor (legacy § colour codes).
package org.bukkit;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public enum ChatColor {
    BLACK('0'), DARK_BLUE('1'), DARK_GREEN('2'), DARK_AQUA('3'), DARK_RED('4'), DARK_PURPLE('5'), GOLD('6'), GRAY('7'),
    DARK_GRAY('8'), BLUE('9'), GREEN('a'), AQUA('b'), RED('c'), LIGHT_PURPLE('d'), YELLOW('e'), WHITE('f'),
    MAGIC('k', true), BOLD('l', true), STRIKETHROUGH('m', true), UNDERLINE('n', true), ITALIC('o', true), RESET('r');

    public static final char COLOR_CHAR = '\u00A7';
    private static final Pattern STRIP_COLOR_PATTERN = Pattern.compile("(?i)" + COLOR_CHAR + "[0-9A-FK-OR]");
    private static final Map<Character, ChatColor> BY_CHAR = new HashMap<>();

    static {
        for (ChatColor c : values()) BY_CHAR.put(c.code, c);
    }

    private final char code;
    private final boolean format;
    private final String toString;

    ChatColor(char code) { this(code, false); }

    ChatColor(char code, boolean format) {
        this.code = code;
        this.format = format;
        this.toString = new String(new char[] {COLOR_CHAR, code});
    }

    public boolean isColor() { return !format && this != RESET; }

    @Override
    public String toString() { return toString; }

    /**
     * The code is lower-cased first, so getByChar('C') gives RED here, while Bukkit looks the
     * character up as given and returns null for upper case; getLastColors therefore also accepts
     * upper-case codes in this stub.
     */
    public static ChatColor getByChar(char code) { return BY_CHAR.get(Character.toLowerCase(code)); }

    public static String stripColor(String input) {
        return input == null ? null : STRIP_COLOR_PATTERN.matcher(input).replaceAll("");
    }

    public static String getLastColors(String input) {
        StringBuilder result = new StringBuilder();
        for (int index = input.length() - 1; index > -1; index--) {
            char section = input.charAt(index);
            if (section == COLOR_CHAR && index < input.length() - 1) {
                ChatColor color = getByChar(input.charAt(index + 1));
                if (color != null) {
                    result.insert(0, color);
                    if (color.isColor() || color == RESET) break;
                }
            }
        }
        return result.toString();
    }
}
