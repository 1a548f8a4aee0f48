/*
 * Holds the fields that every faction type shares; FactionsManager stores subclasses of it by id
 * and writes each one to its own JSON file.
 */
package com.telberix.uhcf.factions;

import com.telberix.uhcf.factions.claim.Claim;

import lombok.Getter;
import lombok.Setter;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Common part of every claim owner: id, name and safezone flag. Its claims are not part of its
 * JSON; ClaimManager keeps them in their own file and fills the list when it loads.
 */
@Getter
public abstract class Faction {

    private UUID id;
    private String name;
    @Setter protected boolean safezone;

    /**
     * transient keeps Gson from writing or reading this list; the list object itself is fixed, and
     * only its contents change.
     */
    private final transient List<Claim> claims = new ArrayList<>();

    /**
     * For Gson, which then fills the fields from the saved JSON.
     */
    protected Faction() {
    }

    protected Faction(String name) {
        // A new faction gets a random id, which also names its file.
        this.id = UUID.randomUUID();
        this.name = name;
    }
}
