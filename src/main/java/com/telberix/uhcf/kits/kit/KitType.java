/*
 * Kit categories; fromName matches an exact, case-sensitive constant name and returns null for
 * unknown names.
 */
package com.telberix.uhcf.kits.kit;

public enum KitType {
    NORMAL,
    KITMAP,
    SPECIAL;

    public static KitType fromName(String name) {
        try {
            return valueOf(name);
        } catch(IllegalArgumentException ex) {
            return null;
        }
    }

}
