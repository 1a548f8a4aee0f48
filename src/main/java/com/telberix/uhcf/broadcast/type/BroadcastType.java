/*
 * Defines the named broadcast kinds, each with a lookup key and a message prefix. A static
 * case-insensitive index, built once from every constant, lets getByName resolve a typed name to
 * its kind.
 */
package com.telberix.uhcf.broadcast.type;

import java.util.Map;
import java.util.TreeMap;

public enum BroadcastType {

    STORE("store", "&c&lStore &8» &f"),
    TIPS("tips", "&e&lTips &8» &f");

    /**
     * Case-insensitive ordering lets "Tips", "TIPS" and "tips" all find TIPS. An unknown name
     * yields null.
     */
    private static final Map<String, BroadcastType> BY_NAME = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    static {
        for (BroadcastType broadcastType : values()) BY_NAME.put(broadcastType.type, broadcastType);
    }

    public static BroadcastType getByName(String name) {
        return BY_NAME.get(name);
    }

    private final String type;
    private final String prefix;

    BroadcastType(String type, String prefix) {
        this.type = type;
        this.prefix = prefix;
    }

    public String getType() {
        return type;
    }

    public String getPrefix() {
        return prefix;
    }

}
