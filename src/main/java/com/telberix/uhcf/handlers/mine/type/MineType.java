/*
 * Enumerates the kinds of mine, each with a lookup name, lowest and highest Y, an ore respawn
 * delay in seconds and a chance for a respawned ore to become special, all read from Config. A
 * case-insensitive name index built at class load resolves names to constants.
 */
package com.telberix.uhcf.handlers.mine.type;

import com.telberix.uhcf.data.configs.Config;

import java.util.Map;
import java.util.TreeMap;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

@Getter
@RequiredArgsConstructor
public enum MineType {

    NORMAL("normal", Config.MINE_MINES_NORMAL_LOWEST_Y, Config.MINE_MINES_NORMAL_HIGHEST_Y, Config.MINE_MINES_NORMAL_SECONDS_BETWEEN_SPAWNING_ORES, Config.MINE_MINES_NORMAL_CHANCE_TO_SPAWN_SPECIAL),
    /**
     * UNO takes every value from the NORMAL config entries, so it differs from NORMAL only by its
     * name.
     */
    UNO("uno", Config.MINE_MINES_NORMAL_LOWEST_Y, Config.MINE_MINES_NORMAL_HIGHEST_Y, Config.MINE_MINES_NORMAL_SECONDS_BETWEEN_SPAWNING_ORES, Config.MINE_MINES_NORMAL_CHANCE_TO_SPAWN_SPECIAL),
    DONOR("donor", Config.MINE_MINES_DONOR_LOWEST_Y, Config.MINE_MINES_DONOR_HIGHEST_Y, Config.MINE_MINES_DONOR_SECONDS_BETWEEN_SPAWNING_ORES, Config.MINE_MINES_DONOR_CHANCE_TO_SPAWN_SPECIAL),
    PVP("pvp", Config.MINE_MINES_PVP_LOWEST_Y, Config.MINE_MINES_PVP_HIGHEST_Y, Config.MINE_MINES_PVP_SECONDS_BETWEEN_SPAWNING_ORES, Config.MINE_MINES_PVP_CHANCE_TO_SPAWN_SPECIAL);

    private final String mineName;
    /**
     * oreRespawnTime is in seconds; MinesTask multiplies it by 1000 before comparing with elapsed
     * milliseconds.
     */
    private final int lowestY, highestY, oreRespawnTime;
    private final double chanceToSpawnSpecial;

    private final static Map<String, MineType> BY_NAME;

    static {
        BY_NAME = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (MineType mineType : MineType.values()) {
            BY_NAME.put(mineType.mineName, mineType);
        }
    }

    /**
     * Case is ignored, so "PvP" finds PVP; an unknown name returns null.
     */
    public static MineType getByName(String name) {
        return BY_NAME.get(name);
    }

}
