/*
 * Immutable holder of one Player reference, read through a Lombok-generated getter.
 */
package com.telberix.uhcf.integration.client.lunarclient.teams.team;

import lombok.Getter;

import org.bukkit.entity.Player;

/**
 * One player's entry in the Lunar Client teammates cache.
 */
@Getter
public class LunarClientTeam {

    private final Player player;

    public LunarClientTeam(Player player) {
        this.player = player;
    }
}
