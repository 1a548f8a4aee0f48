/*
 * Supplies the selection check that fills the cuboid between a Selection's two corners with end
 * portal blocks, whatever order the corners were set in.
 */
package com.telberix.uhcf.handlers.portal;

import com.telberix.uhcf.factions.claim.selection.Selection;
import com.telberix.uhcf.handlers.manager.Handler;

import java.util.function.Predicate;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

/**
 * /endportal: the area an admin selects with the wand becomes end portal blocks.
 */
public class EndPortalHandler extends Handler {

    /**
     * Run by SelectionManager once both corners are set; fills the box between them with end
     * portal blocks and ends the selection.
     */
    public Predicate<Selection> createSelectionCheck() {
        return selection -> {
            Location first = selection.getFirstLocation();
            Location second = selection.getSecondLocation();
            // All blocks are placed in the first corner's world; the second corner's world is
            // never read.
            World world = first.getWorld();

            // Bounds are sorted with min and max and are inclusive on both ends. Corners at x=5
            // and x=2 therefore fill x=2, 3, 4 and 5, and equal corners fill a single block.
            for (int x = Math.min(first.getBlockX(), second.getBlockX()); x <= Math.max(first.getBlockX(), second.getBlockX()); x++) {
                for (int y = Math.min(first.getBlockY(), second.getBlockY()); y <= Math.max(first.getBlockY(), second.getBlockY()); y++) {
                    for (int z = Math.min(first.getBlockZ(), second.getBlockZ()); z <= Math.max(first.getBlockZ(), second.getBlockZ()); z++) {
                        world.getBlockAt(x, y, z).setType(Material.ENDER_PORTAL);
                    }
                }
            }
            // The check has no failing case, so every selection it sees is accepted.
            return true;
        };
    }
}
