/*
 * Lowers armour damage by a whole percentage: 40 at 25 gives 40 - 10 = 30.
 */
package com.telberix.uhcf.utils.items;

public final class ItemDurabilityUtil {

    public static int calculateNewArmorDamage(int armorDamage, int percentage) {
        return armorDamage - (armorDamage * percentage / 100);
    }
}
