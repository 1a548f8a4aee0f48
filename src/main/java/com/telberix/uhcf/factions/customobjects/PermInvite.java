/*
 * Holds the target's name and role. The name is copied as a String when the invite is built, so it
 * does not follow later renames.
 */
package com.telberix.uhcf.factions.customobjects;

import com.telberix.uhcf.factions.enums.Role;

import lombok.Getter;

import org.bukkit.OfflinePlayer;

/**
 * A standing invite of a player, by name, with the role to join as (MEMBER when given without
 * one).
 */
@Getter
public class PermInvite {

    private final String playerName;
    private final Role role;

    /**
     * Delegates with MEMBER as the role.
     */
    public PermInvite(OfflinePlayer player) {
        this(player, Role.MEMBER);
    }

    public PermInvite(OfflinePlayer player, Role role) {
        this.playerName = player.getName();
        this.role = role;
    }
}
