/*
 * Compares two blocks by position only, ignoring their type and state.
 */
package com.telberix.uhcf.utils.world;

import org.bukkit.block.Block;

public final class BlockUtil {

    private BlockUtil() {
    }

    /**
     * Same world and same block coordinates.
     */
    public static boolean equalPositionVector(Block first, Block second) {
        // The worlds are compared first, so blocks at equal coordinates in different worlds are
        // not equal.
        return first.getWorld().equals(second.getWorld()) && first.getX() == second.getX() && first.getY() == second.getY() && first.getZ() == second.getZ();
    }
}
