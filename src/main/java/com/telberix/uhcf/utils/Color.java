/*
 * Turns &-codes into Minecraft's § formatting codes and removes either form; null stays null.
 */
package com.telberix.uhcf.utils;

import java.util.regex.Pattern;

public final class Color {

    private static final Pattern TRANSLATE = Pattern.compile("&([0-9a-fk-orA-FK-OR])");
    private static final Pattern STRIP = Pattern.compile("[&§][0-9a-fk-orA-FK-OR]");

    private Color() {
    }

    public static String translate(String text) {
        if (text == null) return null;
        // Only colour and format letters change, lowered: "&Ahi" becomes "§ahi", while "&z" stays
        // as typed.
        return TRANSLATE.matcher(text).replaceAll(match -> "§" + match.group(1).toLowerCase());
    }

    public static String strip(String text) {
        if (text == null) return null;
        return STRIP.matcher(text).replaceAll("");
    }
}
