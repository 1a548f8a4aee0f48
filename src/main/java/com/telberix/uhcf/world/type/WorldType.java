package com.telberix.uhcf.world.type;

import java.util.Map;
import java.util.TreeMap;

import lombok.Getter;
import org.bukkit.World;

public enum WorldType {

    /**
     * Represents the default 'safe' world for {@link Player}'s to play
     * in while the server initiates the starting procedures.
     */
    DEFAULT_WORLD("world", "world_backup", World.Environment.NORMAL),

    /**
     * Represents the {@link World} in which the game will be played in.
     */
    GAME_WORLD("game_world", "game_world_backup", World.Environment.NORMAL),

    /**
     * Represents the {@link World} in which the game will be played in.
     */
    GAME_END_WORLD("game_end", "game_end_backup", World.Environment.THE_END),

    /**
     * Represents the {@link World} in which the game will be played in, but daily.
     */
    GAME_DAILY("game_daily", "game_daily_backup", World.Environment.NORMAL),

    /**
     * Represents the {@link World}'s in which the event will be staged in.
     */
    GAME_STAGING_WORLD("game_staging_1", "game_staging_2", World.Environment.NORMAL),

    /**
     * Represents the {@link World} in which the game will be played in, but for base rollback.
     */
    GAME_BASE_ROLLBACK_WORLD("game_base", "game_base_backup", World.Environment.NORMAL);

    private static final Map<String, WorldType> byName;

    static {
        // Keys compare case-insensitively, so "GAME_WORLD" finds game_world, and a null name
        // throws instead of returning null.
        byName = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

        for (WorldType worldType : values()) {
            // Only main names are keyed, so a backup name such as "world_backup" looks up to null;
            // two constants sharing a main name would keep only the later one.
            byName.put(worldType.mainWorldName, worldType);
        }
    }

    /**
     * Looks up a {@link WorldType} by its main world name, ignoring case.
     */
    public static WorldType getByName(String name) {
        // Returns null when no main world name matches.
        return byName.get(name);
    }

    @Getter private final String mainWorldName;
    /**
     * For GAME_STAGING_WORLD this holds the second staging world, not a "_backup" name.
     */
    @Getter private final String backupWorldName;
    @Getter private final World.Environment worldEnvironment;

    /**
     * Constructor to create a new {@link WorldType} instance.
     *
     * @param mainWorldName {@link String} the actual name of the {@link World}.
     */
    WorldType(String mainWorldName, String backupWorldName, World.Environment environment) {
        this.mainWorldName = mainWorldName;
        this.backupWorldName = backupWorldName;
        this.worldEnvironment = environment;
    }
}
