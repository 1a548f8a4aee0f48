/*
 * Compares two chunks by world and chunk coordinates only, ignoring whether they are loaded.
 */
package com.telberix.uhcf.utils.world;

import org.bukkit.Chunk;

public final class ChunkUtil {

    private ChunkUtil() {
    }

    /**
     * Same world and same chunk coordinates.
     */
    public static boolean equalPositionVector(Chunk first, Chunk second) {
        // Chunk coordinates identify the chunk within its world, so the two checks together fix
        // one chunk.
        return first.getWorld().equals(second.getWorld()) && first.getX() == second.getX() && first.getZ() == second.getZ();
    }
}
