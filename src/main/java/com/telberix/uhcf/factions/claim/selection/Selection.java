/*
 * Holds one wand selection's type and its two corners, which SelectionManager sets from clicks,
 * and turns them into a full-height Cuboid or a Claim.
 */
package com.telberix.uhcf.factions.claim.selection;

import com.telberix.uhcf.factions.Faction;
import com.telberix.uhcf.factions.claim.Claim;
import com.telberix.uhcf.games.Cuboid;

import lombok.Getter;
import lombok.Setter;

import org.bukkit.Location;

/**
 * Two corners picked with the selection wand.
 */
@Getter
@Setter
public class Selection {

    private final SelectionType type;
    private Location firstLocation;
    private Location secondLocation;

    public Selection(SelectionType type) {
        this.type = type;
    }

    /**
     * Both corners set, in the same world.
     */
    public boolean areBothPositionsSet() {
        // Worlds are compared by reference. toCuboid and toClaim read both corners, so they expect
        // this to be true first.
        return firstLocation != null && secondLocation != null && firstLocation.getWorld() == secondLocation.getWorld();
    }

    /**
     * The selected columns over the world's full height, as a claim spans them.
     */
    public Cuboid toCuboid() {
        // Only X and Z come from the corners; Y is fixed at 0 and 255.
        return new Cuboid(new Location(firstLocation.getWorld(), firstLocation.getX(), 0, firstLocation.getZ()),
                new Location(secondLocation.getWorld(), secondLocation.getX(), 255, secondLocation.getZ()));
    }

    public Claim toClaim(Faction owner) {
        return new Claim(owner, firstLocation, secondLocation);
    }
}
