/*
 * Holds the fixed list of ore materials, reachable both as a public field and through a getter
 * returning that same list.
 */
package com.telberix.uhcf.handlers.mine.util;

import java.util.Arrays;
import java.util.List;

import org.bukkit.Material;

public class CustomOreUtil {

    /**
     * Arrays.asList is fixed-size, so add or remove on this list throws.
     */
    public static final List<Material> availableOres = Arrays.asList(Material.DIAMOND_ORE, Material.GOLD_ORE, Material.IRON_ORE, Material.COAL_ORE, Material.EMERALD_ORE, Material.GLOWING_REDSTONE_ORE, Material.LAPIS_ORE, Material.REDSTONE_ORE);

    public static List<Material> getAvailableOres() {
        return availableOres;
    }

}
