/*
 * Record of one faction membership, in which only the role can change in place. factionId links
 * the entry back to its PlayerFaction when FactionsManager loads the members file.
 */
package com.telberix.uhcf.factions;

import com.telberix.uhcf.factions.enums.Role;

import lombok.Getter;
import lombok.Setter;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

import java.util.UUID;

/**
 * One member of a player faction: uuid, name, role and the faction's id. Saved with the other
 * members in factionplayers.json.
 */
@Getter
public class FactionPlayer {

    private final UUID uuid;
    private final String name;
    @Setter private Role role;
    /**
     * Must match a loaded PlayerFaction's id, or the entry is dropped on load.
     */
    private final UUID factionId;

    public FactionPlayer(UUID uuid, String name, Role role, UUID factionId) {
        this.uuid = uuid;
        this.name = name;
        this.role = role;
        this.factionId = factionId;
    }

    /**
     * The online player, or null.
     */
    public Player getPlayer() {
        return Bukkit.getPlayer(uuid);
    }
}
