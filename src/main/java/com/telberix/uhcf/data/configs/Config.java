/*
 * Loads the plugin's YAML settings into public static fields that the rest of the plugin reads
 * directly, such as LOGOUT_DELAY in the logout message. The constructor first builds the
 * data-directory paths under the plugin's data folder. It then reads config.yml, scoreboard.yml
 * and the tab, mysql, abilities, ender chest, gapple storage, antiswear, staff-manage, server and
 * hostage files, in that order, and it also sets Datastore.DATASTORE on another class. Text shown
 * to players is passed through Color.translate as it is read, while numbers, MySQL values and the
 * swear list are kept as read.
 */
package com.telberix.uhcf.data.configs;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.data.configs.framework.ConfigFile;
import com.telberix.uhcf.utils.Color;
import com.telberix.uhcf.utils.Datastore;
import org.bukkit.World;
import org.bukkit.configuration.ConfigurationSection;

import java.io.File;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.stream.Collectors;

/**
 * The static fields stay at their defaults until a Config instance is built. Building another one
 * reads the files again and overwrites every field but START_TIME.
 */
public class Config {

    public static long START_TIME;

    /**
     * These are only path objects: new File does not touch the disk, so none of these directories
     * is created or checked here.
     */
    public static File USERDATA_DIR;
    public static File PLAYER_LOGS_DIR;
    public static File STAFFPLAYER_LOGS_DIR;
    public static File FACTION_LOGS_DIR;
    public static File ECONOMY_DIR;
    public static File GAMES_DIR;
    public static File BOOSTING_DIR;
    public static File CHUNKHOPPER_DIR;
    public static File MOBDROPRATE_DIR;
    public static File NPC_DIR;
    public static File PORTALS_DIR;
    public static File PVPDAMAGE_DIR;
    public static File DISCORD_USERS_DIR;
    public static File ROLLBACK_DIR;
    public static File MAP_DIR;

    // config.yml
    public static String PLUGIN_CONSOLE_STARTUP_COLOR_1;
    public static String PLUGIN_CONSOLE_STARTUP_COLOR_2;
    public static boolean LUNAR_CLIENT_API_ENABLED;
    public static boolean KITMAP_MODE_ENABLED;
    public static boolean NORMAL_GOLDEN_APPLE_ON_SCOREBOARD;
    public static TimeZone TIMEZONE;

    public static int COMBAT_TAG_DURATION;
    public static boolean COMBAT_TAG_DISABLE_ENDERCHESTS;
    public static int LOGOUT_DELAY;
    public static int PVP_PROTECTION_DURATION;
    /**
     * Read with getString and kept as raw text rather than a number; any parsing is left to the
     * code that uses it.
     */
    public static String CLAIM_PVPTIMER_ENTRY_TELEPORT_DELAY;
    public static int DAILY_COOLDOWN_IN_SECONDS;

    public static int FACTION_PLAYER_LIMIT;
    public static boolean FACTION_LEAVE_WHILE_FROZEN;
    public static boolean FACTION_LEAVE_WHILE_IN_OWN_CLAIM;
    /**
     * Holds one entry per World.Environment constant, each read from its own key, and a new map is
     * made on every load.
     */
    public static Map<World.Environment, Double> FACTION_DTR_DEATH_LOSS;
    public static int FACTION_TOP_KILL;
    public static int FACTION_POINTS_MAKE_OTHER_RAIDABLE;
    public static int FACTION_HOSTAGE_WARMUP;

    public static long KOTH_ANTI_SPAM_MESSAGE_DELAY;
    public static int KOTH_CAPPING_MESSAGE_INTERVAL;
    public static int KOTH_NOBODY_CAPPING_MESSAGE_INTERVAL;
    public static int KOTH_DEFAULT_CAP_TIME;
    public static int KOTH_MAX_RUNNING_KOTHS_AT_THE_SAME_TIME;

    public static int ECONOMY_BALTOP_LINES_EACH_PAGE;

    /**
     * Each mine type has its own lowest and highest Y. They are taken as given, with no range
     * check between them here.
     */
    public static int MINE_MINES_NORMAL_LOWEST_Y;
    public static int MINE_MINES_NORMAL_HIGHEST_Y;
    /**
     * The per-mine spawn gaps are counted in seconds, while MINE_TASK_TICKS_BETWEEN_SPAWNINGS_ORES
     * is counted in server ticks; the two are read separately and neither is converted here.
     */
    public static int MINE_MINES_NORMAL_SECONDS_BETWEEN_SPAWNING_ORES;
    public static double MINE_MINES_NORMAL_CHANCE_TO_SPAWN_SPECIAL;
    public static int MINE_MINES_DONOR_LOWEST_Y;
    public static int MINE_MINES_DONOR_HIGHEST_Y;
    public static int MINE_MINES_DONOR_SECONDS_BETWEEN_SPAWNING_ORES;
    public static double MINE_MINES_DONOR_CHANCE_TO_SPAWN_SPECIAL;
    public static int MINE_MINES_PVP_LOWEST_Y;
    public static int MINE_MINES_PVP_HIGHEST_Y;
    public static int MINE_MINES_PVP_SECONDS_BETWEEN_SPAWNING_ORES;
    public static double MINE_MINES_PVP_CHANCE_TO_SPAWN_SPECIAL;
    public static int MINE_ABILITIES_HASTE_ABILITY_DURATION;
    public static int MINE_ABILITIES_FORTUNE_ABILITY_DURATION;
    public static int MINE_TASK_TICKS_BETWEEN_SPAWNINGS_ORES;

    public static int MOB_SPAWNER_MAX_MOBS_EACH_ROUND;
    public static int MOB_SPAWNER_MAX_MOB_EACH_SPAWNER;
    public static double MOB_SPAWNER_RANGE_SPAWNING_MOBS;
    public static long MOB_SPAWNER_TICKS_BETWEEN_SPAWNING_MOBS;

    public static long SPAWN_SETTINGS_INVIS_TASK_SPAWN;
    public static int SPAWN_SETTINGS_REQUIRED_PLAYERS_BEFORE_INVIS;

    /**
     * Each rollback type under ROLLBACK_TYPES has a pair of values, the delay before rollback and
     * the blocks restored each second. TRAP_CLAIM_FACTION has only a claim distance.
     */
    public static int ROLLBACK_TYPES_NEAR_FACTION_SECONDS_BEFORE_ROLLBACK;
    public static int ROLLBACK_TYPES_NEAR_FACTION_BLOCKS_EACH_SECOND;
    public static int ROLLBACK_TYPES_FAR_FACTION_SECONDS_BEFORE_ROLLBACK;
    public static int ROLLBACK_TYPES_FAR_FACTION_BLOCKS_EACH_SECOND;
    public static int ROLLBACK_TYPES_WARZONE_FACTION_SECONDS_BEFORE_ROLLBACK;
    public static int ROLLBACK_TYPES_WARZONE_FACTION_BLOCKS_EACH_SECOND;
    public static int ROLLBACK_TYPES_DISBANNED_FACTION_SECONDS_BEFORE_ROLLBACK;
    public static int ROLLBACK_TYPES_DISBANNED_FACTION_BLOCKS_EACH_SECOND;
    public static int ROLLBACK_TYPES_SERVER_RESTART_SECONDS_BEFORE_ROLLBACK;
    public static int ROLLBACK_TYPES_SERVER_RESTART_BLOCKS_EACH_SECOND;
    public static int ROLLBACK_TYPES_TRAP_CLAIM_FACTION_DISTANCE_FOR_CLAIM;

    public static long BOOSTING_GARBAGE_COLLECTOR_TASK_PERIOD_IN_TICKS;

    public static String NPCS_ECONOMY_SHOP_NAME;
    public static String NPCS_ECONOMY_ORES_SMELTER_NAME;
    public static String NPCS_ECONOMY_POTIONS_TRADER_NAME;

    // scoreboard.yml
    public static String TEAMMATE_COLOR;
    public static String ALLY_COLOR;
    public static String ENEMY_COLOR;
    public static String FOCUSED_COLOR;
    public static String ARCHER_TAGGED_COLOR;
    public static String SOTW_COLOR;
    public static String PVPTIMER_COLOR;
    public static String STAFF_MODE_COLOR;

    /**
     * Scoreboard templates from the PLACEHOLDERS section, translated on load like the colours
     * above.
     */
    public static String START_PLACEHOLDER;
    public static String TIMERS_PLACEHOLDER;
    public static String EVENTS_PLACEHOLDER;
    public static String CLAIM_PLACEHOLDER;
    public static String KOTH_PLACEHOLDER;
    public static String ARCHER_PLACEHOLDER;
    public static String BARD_PLACEHOLDER;
    public static String COOLDOWN_ARCHER_SPEED_PLACEHOLDER;
    public static String COOLDOWN_ARCHER_JUMP_PLACEHOLDER;
    public static String COOLDOWN_BARD_SPEED_PLACEHOLDER;
    public static String COOLDOWN_BARD_JUMP_PLACEHOLDER;
    public static String COOLDOWN_HEALTHBAG_PLACEHOLDER;
    public static String COOLDOWN_REGENERATION_PLACEHOLDER;
    public static String COOLDOWN_ABSORPTION_PLACEHOLDER;
    public static String COOLDOWN_STRENGTH_I_PLACEHOLDER;
    public static String COOLDOWN_STRENGTH_II_PLACEHOLDER;
    public static String COMBAT_TAG_PLACEHOLDER;
    public static String LOGOUT_PLACEHOLDER;
    public static String HOME_PLACEHOLDER;
    public static String HOSTAGE_PLACEHOLDER;
    public static String TELEPORT_PLACEHOLDER;
    public static String KOTH_BAN_PLACEHOLDER;
    public static String EOTW_START_PLACEHOLDER;
    public static String REBOOT_PLACEHOLDER;
    public static String KITMAP_KILLS_PLACEHOLDER;
    public static String KITMAP_DEATHS_PLACEHOLDER;
    public static String KITMAP_BALANCE_PLACEHOLDER;
    public static String KITMAP_KILLSTREAK_PLACEHOLDER;

    // tab.yml
    public static boolean TAB_ENABLED;

    // mysql.yml
    public static String MYSQL_CONNECTION_HOST;
    public static int MYSQL_CONNECTION_PORT;
    public static String MYSQL_CONNECTION_DBNAME;
    public static String MYSQL_CONNECTION_USER;
    public static String MYSQL_CONNECTION_PASS;
    public static String MYSQL_TABLES_PLAYER_TABLE_NAME;
    public static String MYSQL_TABLES_FACTIONS_TABLE_NAME;
    public static String MYSQL_TABLES_FACTION_STATS_NAME;
    public static String MYSQL_TABLES_FACTION_ENTRY_HISTORY_NAME;

    // abilities.yml
    public static int ABILITY_PEARL_CATCHER_WIDTH;
    public static int ABILITY_PEARL_CATCHER_HEIGHT;
    public static int ABILITY_PEARL_CATCHER_WALL_REMOVE_TIMER_IN_SECONDS;

    // enderchest.yml
    public static String ENDERCHEST_ITEM_NAME;
    public static int ENDERCHEST_ITEM_DATA;
    public static List<String> ENDERCHEST_ITEM_LORE_27;
    public static List<String> ENDERCHEST_ITEM_LORE_36;
    public static List<String> ENDERCHEST_ITEM_LORE_45;

    // gapplestorage.yml
    public static String GAPPLE_STORAGE_ITEM_NAME;
    public static int GAPPLE_STORAGE_ITEM_DATA;
    public static List<String> GAPPLE_STORAGE_ITEM_LORE_27;
    public static List<String> GAPPLE_STORAGE_ITEM_LORE_36;
    public static List<String> GAPPLE_STORAGE_ITEM_LORE_45;

    // antiswear.yml
    public static List<String> ANTISWEAR_WORDS;

    // staffmanage.yml
    public static ConfigurationSection CATEGORIES_SECTION;

    // server.yml
    public static int SERVER_CONF_FACTIONS_MAP;

    // hostage.yml
    public static int HOSTAGE_START_HITS;
    public static int HOSTAGE_TIMER_DURATION;

    /**
     * Each statement overwrites one static field, in file order. If a read throws partway, as the
     * Datastore line can, the fields above it already hold the new values, and the ones below keep
     * the values from the previous load, or their defaults on the first load.
     */
    public Config() {
        // Needs the UHCF instance and its files to be loaded before this runs.
        UHCF plugin = UHCF.getInstance();
        File dataFolder = plugin.getDataFolder();

        // The paths use forward slashes, which java.io.File accepts on every platform; for
        // example, PLAYER_LOGS_DIR becomes <data folder>/logs/players.
        USERDATA_DIR = new File(dataFolder, "userdata");
        PLAYER_LOGS_DIR = new File(dataFolder, "logs/players");
        STAFFPLAYER_LOGS_DIR = new File(dataFolder, "logs/staff");
        FACTION_LOGS_DIR = new File(dataFolder, "logs/factions");
        ECONOMY_DIR = new File(dataFolder, "economy");
        GAMES_DIR = new File(dataFolder, "games");
        BOOSTING_DIR = new File(dataFolder, "boosting");
        CHUNKHOPPER_DIR = new File(dataFolder, "chunkhoppers");
        MOBDROPRATE_DIR = new File(dataFolder, "mobdroprate");
        NPC_DIR = new File(dataFolder, "npcs");
        PORTALS_DIR = new File(dataFolder, "portals");
        PVPDAMAGE_DIR = new File(dataFolder, "pvpdamage");
        DISCORD_USERS_DIR = new File(dataFolder, "discord");
        ROLLBACK_DIR = new File(dataFolder, "rollback");
        MAP_DIR = new File(dataFolder, "map");

        ConfigFile config = plugin.getConfigFile();

        // The two startup colours are kept as read and not translated, unlike most display text in
        // this class.
        PLUGIN_CONSOLE_STARTUP_COLOR_1 = config.getString("PLUGIN.CONSOLE_STARTUP_COLOR_1");
        PLUGIN_CONSOLE_STARTUP_COLOR_2 = config.getString("PLUGIN.CONSOLE_STARTUP_COLOR_2");
        // The file value is upper-cased before Enum.valueOf, so case in the file does not matter,
        // but the letters must spell a Datastore constant exactly. Any other text throws
        // IllegalArgumentException and ends the constructor here.
        Datastore.DATASTORE = Datastore.valueOf(config.getString("DATASTORE").toUpperCase());
        LUNAR_CLIENT_API_ENABLED = config.getBoolean("LUNAR_CLIENT_API_ENABLED");
        KITMAP_MODE_ENABLED = config.getBoolean("KITMAP_MODE_ENABLED");
        NORMAL_GOLDEN_APPLE_ON_SCOREBOARD = config.getBoolean("NORMAL_GOLDEN_APPLE_ON_SCOREBOARD");
        // TimeZone.getTimeZone falls back to GMT for an id it does not know, so a misspelt zone
        // gives GMT without any error.
        TIMEZONE = TimeZone.getTimeZone(config.getString("TIMEZONE"));

        COMBAT_TAG_DURATION = config.getInt("COMBAT_TAG.DURATION");
        COMBAT_TAG_DISABLE_ENDERCHESTS = config.getBoolean("COMBAT_TAG.DISABLE_ENDERCHESTS");
        // LogoutCommand prints this value followed by "s" in its message, so 30 shows as "30s".
        LOGOUT_DELAY = config.getInt("LOGOUT_DELAY");
        PVP_PROTECTION_DURATION = config.getInt("PVP_PROTECTION_DURATION");
        CLAIM_PVPTIMER_ENTRY_TELEPORT_DELAY = config.getString("CLAIM.PVPTIMER_ENTRY_TELEPORT_DELAY");
        DAILY_COOLDOWN_IN_SECONDS = config.getInt("DAILY_COOLDOWN_IN_SECONDS");

        FACTION_PLAYER_LIMIT = config.getInt("FACTION.PLAYER_LIMIT");
        FACTION_LEAVE_WHILE_FROZEN = config.getBoolean("FACTION.LEAVE_WHILE_FROZEN");
        FACTION_LEAVE_WHILE_IN_OWN_CLAIM = config.getBoolean("FACTION.LEAVE_WHILE_IN_OWN_CLAIM");
        // The new map is assigned to the field before it is filled. Code that still holds the
        // previous map keeps the previous values.
        FACTION_DTR_DEATH_LOSS = new EnumMap<>(World.Environment.class);
        for (World.Environment environment : World.Environment.values())
            FACTION_DTR_DEATH_LOSS.put(environment, config.getDouble("FACTION.DTR_DEATH_LOSS." + environment.name()));
        FACTION_TOP_KILL = config.getInt("FACTION.TOP_KILL");
        FACTION_POINTS_MAKE_OTHER_RAIDABLE = config.getInt("FACTION.POINTS_MAKE_OTHER_RAIDABLE");
        FACTION_HOSTAGE_WARMUP = config.getInt("FACTION.HOSTAGE_WARMUP");

        KOTH_ANTI_SPAM_MESSAGE_DELAY = config.getLong("KOTH.ANTI_SPAM_MESSAGE_DELAY");
        KOTH_CAPPING_MESSAGE_INTERVAL = config.getInt("KOTH.CAPPING_MESSAGE_INTERVAL");
        KOTH_NOBODY_CAPPING_MESSAGE_INTERVAL = config.getInt("KOTH.NOBODY_CAPPING_MESSAGE_INTERVAL");
        KOTH_DEFAULT_CAP_TIME = config.getInt("KOTH.DEFAULT_CAP_TIME");
        KOTH_MAX_RUNNING_KOTHS_AT_THE_SAME_TIME = config.getInt("KOTH.MAX_RUNNING_KOTHS_AT_THE_SAME_TIME");

        ECONOMY_BALTOP_LINES_EACH_PAGE = config.getInt("ECONOMY.BALTOP_LINES_EACH_PAGE");

        // The same four keys are read for each of NORMAL, DONOR and PVP: lowest Y, highest Y,
        // seconds between ore spawns, and the special-ore chance as a double.
        MINE_MINES_NORMAL_LOWEST_Y = config.getInt("MINE.MINES.NORMAL.LOWEST_Y");
        MINE_MINES_NORMAL_HIGHEST_Y = config.getInt("MINE.MINES.NORMAL.HIGHEST_Y");
        MINE_MINES_NORMAL_SECONDS_BETWEEN_SPAWNING_ORES = config.getInt("MINE.MINES.NORMAL.SECONDS_BETWEEN_SPAWNING_ORES");
        MINE_MINES_NORMAL_CHANCE_TO_SPAWN_SPECIAL = config.getDouble("MINE.MINES.NORMAL.CHANCE_TO_SPAWN_SPECIAL");
        MINE_MINES_DONOR_LOWEST_Y = config.getInt("MINE.MINES.DONOR.LOWEST_Y");
        MINE_MINES_DONOR_HIGHEST_Y = config.getInt("MINE.MINES.DONOR.HIGHEST_Y");
        MINE_MINES_DONOR_SECONDS_BETWEEN_SPAWNING_ORES = config.getInt("MINE.MINES.DONOR.SECONDS_BETWEEN_SPAWNING_ORES");
        MINE_MINES_DONOR_CHANCE_TO_SPAWN_SPECIAL = config.getDouble("MINE.MINES.DONOR.CHANCE_TO_SPAWN_SPECIAL");
        MINE_MINES_PVP_LOWEST_Y = config.getInt("MINE.MINES.PVP.LOWEST_Y");
        MINE_MINES_PVP_HIGHEST_Y = config.getInt("MINE.MINES.PVP.HIGHEST_Y");
        MINE_MINES_PVP_SECONDS_BETWEEN_SPAWNING_ORES = config.getInt("MINE.MINES.PVP.SECONDS_BETWEEN_SPAWNING_ORES");
        MINE_MINES_PVP_CHANCE_TO_SPAWN_SPECIAL = config.getDouble("MINE.MINES.PVP.CHANCE_TO_SPAWN_SPECIAL");
        MINE_ABILITIES_HASTE_ABILITY_DURATION = config.getInt("MINE.ABILITIES.HASTE.ABILITY_DURATION");
        MINE_ABILITIES_FORTUNE_ABILITY_DURATION = config.getInt("MINE.ABILITIES.FORTUNE.ABILITY_DURATION");
        MINE_TASK_TICKS_BETWEEN_SPAWNINGS_ORES = config.getInt("MINE.TASK.TICKS_BETWEEN_SPAWNINGS_ORES");

        MOB_SPAWNER_MAX_MOBS_EACH_ROUND = config.getInt("MOB_SPAWNER.MAX_MOBS_EACH_ROUND");
        MOB_SPAWNER_MAX_MOB_EACH_SPAWNER = config.getInt("MOB_SPAWNER.MAX_MOB_EACH_SPAWNER");
        MOB_SPAWNER_RANGE_SPAWNING_MOBS = config.getDouble("MOB_SPAWNER.RANGE_SPAWNING_MOBS");
        MOB_SPAWNER_TICKS_BETWEEN_SPAWNING_MOBS = config.getLong("MOB_SPAWNER.TICKS_BETWEEN_SPAWNING_MOBS");

        SPAWN_SETTINGS_INVIS_TASK_SPAWN = config.getLong("SPAWN_SETTINGS.INVIS_TASK_SPAWN");
        SPAWN_SETTINGS_REQUIRED_PLAYERS_BEFORE_INVIS = config.getInt("SPAWN_SETTINGS.REQUIRED_PLAYERS_BEFORE_INVIS");

        ROLLBACK_TYPES_NEAR_FACTION_SECONDS_BEFORE_ROLLBACK = config.getInt("ROLLBACK_TYPES.NEAR_FACTION.SECONDS_BEFORE_ROLLBACK");
        ROLLBACK_TYPES_NEAR_FACTION_BLOCKS_EACH_SECOND = config.getInt("ROLLBACK_TYPES.NEAR_FACTION.BLOCKS_EACH_SECOND");
        ROLLBACK_TYPES_FAR_FACTION_SECONDS_BEFORE_ROLLBACK = config.getInt("ROLLBACK_TYPES.FAR_FACTION.SECONDS_BEFORE_ROLLBACK");
        ROLLBACK_TYPES_FAR_FACTION_BLOCKS_EACH_SECOND = config.getInt("ROLLBACK_TYPES.FAR_FACTION.BLOCKS_EACH_SECOND");
        ROLLBACK_TYPES_WARZONE_FACTION_SECONDS_BEFORE_ROLLBACK = config.getInt("ROLLBACK_TYPES.WARZONE_FACTION.SECONDS_BEFORE_ROLLBACK");
        ROLLBACK_TYPES_WARZONE_FACTION_BLOCKS_EACH_SECOND = config.getInt("ROLLBACK_TYPES.WARZONE_FACTION.BLOCKS_EACH_SECOND");
        ROLLBACK_TYPES_DISBANNED_FACTION_SECONDS_BEFORE_ROLLBACK = config.getInt("ROLLBACK_TYPES.DISBANNED_FACTION.SECONDS_BEFORE_ROLLBACK");
        ROLLBACK_TYPES_DISBANNED_FACTION_BLOCKS_EACH_SECOND = config.getInt("ROLLBACK_TYPES.DISBANNED_FACTION.BLOCKS_EACH_SECOND");
        ROLLBACK_TYPES_SERVER_RESTART_SECONDS_BEFORE_ROLLBACK = config.getInt("ROLLBACK_TYPES.SERVER_RESTART.SECONDS_BEFORE_ROLLBACK");
        ROLLBACK_TYPES_SERVER_RESTART_BLOCKS_EACH_SECOND = config.getInt("ROLLBACK_TYPES.SERVER_RESTART.BLOCKS_EACH_SECOND");
        ROLLBACK_TYPES_TRAP_CLAIM_FACTION_DISTANCE_FOR_CLAIM = config.getInt("ROLLBACK_TYPES.TRAP_CLAIM_FACTION.DISTANCE_FOR_CLAIM");

        BOOSTING_GARBAGE_COLLECTOR_TASK_PERIOD_IN_TICKS = config.getLong("BOOSTING.GARBAGE_COLLECTOR_TASK_PERIOD_IN_TICKS");

        // The NPC names are translated once here, so every user of these fields gets the converted
        // form.
        NPCS_ECONOMY_SHOP_NAME = Color.translate(config.getString("NPCS.ECONOMY.SHOP_NAME"));
        NPCS_ECONOMY_ORES_SMELTER_NAME = Color.translate(config.getString("NPCS.ECONOMY.ORES_SMELTER_NAME"));
        NPCS_ECONOMY_POTIONS_TRADER_NAME = Color.translate(config.getString("NPCS.ECONOMY.POTIONS_TRADER_NAME"));

        // Colours are read under COLORS and templates under PLACEHOLDERS, and all of them are
        // translated.
        ConfigFile scoreboard = plugin.getScoreboardFile();

        TEAMMATE_COLOR = Color.translate(scoreboard.getString("COLORS.TEAMMATE"));
        ALLY_COLOR = Color.translate(scoreboard.getString("COLORS.ALLY"));
        ENEMY_COLOR = Color.translate(scoreboard.getString("COLORS.ENEMY"));
        FOCUSED_COLOR = Color.translate(scoreboard.getString("COLORS.FOCUSED"));
        ARCHER_TAGGED_COLOR = Color.translate(scoreboard.getString("COLORS.ARCHER_TAGGED"));
        SOTW_COLOR = Color.translate(scoreboard.getString("COLORS.SOTW"));
        PVPTIMER_COLOR = Color.translate(scoreboard.getString("COLORS.PVPTIMER"));
        STAFF_MODE_COLOR = Color.translate(scoreboard.getString("COLORS.STAFF_MODE"));

        // The ability cooldown templates sit under PLACEHOLDERS.COOLDOWN and the kit-map ones
        // under PLACEHOLDERS.KITMAP; all the others sit directly under PLACEHOLDERS.
        START_PLACEHOLDER = Color.translate(scoreboard.getString("PLACEHOLDERS.START"));
        TIMERS_PLACEHOLDER = Color.translate(scoreboard.getString("PLACEHOLDERS.TIMERS"));
        EVENTS_PLACEHOLDER = Color.translate(scoreboard.getString("PLACEHOLDERS.EVENTS"));
        CLAIM_PLACEHOLDER = Color.translate(scoreboard.getString("PLACEHOLDERS.CLAIM"));
        KOTH_PLACEHOLDER = Color.translate(scoreboard.getString("PLACEHOLDERS.KOTH"));
        ARCHER_PLACEHOLDER = Color.translate(scoreboard.getString("PLACEHOLDERS.ARCHER"));
        BARD_PLACEHOLDER = Color.translate(scoreboard.getString("PLACEHOLDERS.BARD"));
        COOLDOWN_ARCHER_SPEED_PLACEHOLDER = Color.translate(scoreboard.getString("PLACEHOLDERS.COOLDOWN.ARCHER_SPEED"));
        COOLDOWN_ARCHER_JUMP_PLACEHOLDER = Color.translate(scoreboard.getString("PLACEHOLDERS.COOLDOWN.ARCHER_JUMP"));
        COOLDOWN_BARD_SPEED_PLACEHOLDER = Color.translate(scoreboard.getString("PLACEHOLDERS.COOLDOWN.BARD_SPEED"));
        COOLDOWN_BARD_JUMP_PLACEHOLDER = Color.translate(scoreboard.getString("PLACEHOLDERS.COOLDOWN.BARD_JUMP"));
        COOLDOWN_HEALTHBAG_PLACEHOLDER = Color.translate(scoreboard.getString("PLACEHOLDERS.COOLDOWN.HEALTHBAG"));
        COOLDOWN_REGENERATION_PLACEHOLDER = Color.translate(scoreboard.getString("PLACEHOLDERS.COOLDOWN.REGENERATION"));
        COOLDOWN_ABSORPTION_PLACEHOLDER = Color.translate(scoreboard.getString("PLACEHOLDERS.COOLDOWN.ABSORPTION"));
        COOLDOWN_STRENGTH_I_PLACEHOLDER = Color.translate(scoreboard.getString("PLACEHOLDERS.COOLDOWN.STRENGTH_I"));
        COOLDOWN_STRENGTH_II_PLACEHOLDER = Color.translate(scoreboard.getString("PLACEHOLDERS.COOLDOWN.STRENGTH_II"));
        COMBAT_TAG_PLACEHOLDER = Color.translate(scoreboard.getString("PLACEHOLDERS.COMBAT_TAG"));
        LOGOUT_PLACEHOLDER = Color.translate(scoreboard.getString("PLACEHOLDERS.LOGOUT"));
        HOME_PLACEHOLDER = Color.translate(scoreboard.getString("PLACEHOLDERS.HOME"));
        HOSTAGE_PLACEHOLDER = Color.translate(scoreboard.getString("PLACEHOLDERS.HOSTAGE"));
        TELEPORT_PLACEHOLDER = Color.translate(scoreboard.getString("PLACEHOLDERS.TELEPORT"));
        KOTH_BAN_PLACEHOLDER = Color.translate(scoreboard.getString("PLACEHOLDERS.KOTH_BAN"));
        EOTW_START_PLACEHOLDER = Color.translate(scoreboard.getString("PLACEHOLDERS.EOTW_START"));
        REBOOT_PLACEHOLDER = Color.translate(scoreboard.getString("PLACEHOLDERS.REBOOT"));
        KITMAP_KILLS_PLACEHOLDER = Color.translate(scoreboard.getString("PLACEHOLDERS.KITMAP.KILLS"));
        KITMAP_DEATHS_PLACEHOLDER = Color.translate(scoreboard.getString("PLACEHOLDERS.KITMAP.DEATHS"));
        KITMAP_BALANCE_PLACEHOLDER = Color.translate(scoreboard.getString("PLACEHOLDERS.KITMAP.BALANCE"));
        KITMAP_KILLSTREAK_PLACEHOLDER = Color.translate(scoreboard.getString("PLACEHOLDERS.KITMAP.KILLSTREAK"));

        TAB_ENABLED = plugin.getTabFile().getBoolean("TAB_ENABLED");

        // Values from mysql.yml go in untouched: the strings as read and the port as an int.
        ConfigFile mysql = plugin.getMysqlFile();

        MYSQL_CONNECTION_HOST = mysql.getString("MYSQL.CONNECTION.HOST");
        MYSQL_CONNECTION_PORT = mysql.getInt("MYSQL.CONNECTION.PORT");
        MYSQL_CONNECTION_DBNAME = mysql.getString("MYSQL.CONNECTION.DBNAME");
        MYSQL_CONNECTION_USER = mysql.getString("MYSQL.CONNECTION.USER");
        MYSQL_CONNECTION_PASS = mysql.getString("MYSQL.CONNECTION.PASS");
        MYSQL_TABLES_PLAYER_TABLE_NAME = mysql.getString("MYSQL.TABLES.PLAYER_TABLE.NAME");
        MYSQL_TABLES_FACTIONS_TABLE_NAME = mysql.getString("MYSQL.TABLES.FACTIONS_TABLE.NAME");
        MYSQL_TABLES_FACTION_STATS_NAME = mysql.getString("MYSQL.TABLES.FACTION_STATS.NAME");
        MYSQL_TABLES_FACTION_ENTRY_HISTORY_NAME = mysql.getString("MYSQL.TABLES.FACTION_ENTRY_HISTORY.NAME");

        // From abilities.yml only the pearl catcher's width, its height and its wall-removal time
        // in seconds are read.
        ConfigFile abilities = plugin.getAbilitiesFile();

        ABILITY_PEARL_CATCHER_WIDTH = abilities.getInt("PEARL_CATCHER.WIDTH");
        ABILITY_PEARL_CATCHER_HEIGHT = abilities.getInt("PEARL_CATCHER.HEIGHT");
        ABILITY_PEARL_CATCHER_WALL_REMOVE_TIMER_IN_SECONDS = abilities.getInt("PEARL_CATCHER.WALL_REMOVE_TIMER_IN_SECONDS");

        ConfigFile enderchest = plugin.getEnderchestFile();

        // The data value is kept as a plain int. The name and the three lore lists are translated.
        ENDERCHEST_ITEM_NAME = Color.translate(enderchest.getString("ENDERCHEST.ITEM.NAME"));
        ENDERCHEST_ITEM_DATA = enderchest.getInt("ENDERCHEST.ITEM.DATA");
        ENDERCHEST_ITEM_LORE_27 = translate(enderchest.getStringList("ENDERCHEST.ITEM.LORE_27"));
        ENDERCHEST_ITEM_LORE_36 = translate(enderchest.getStringList("ENDERCHEST.ITEM.LORE_36"));
        ENDERCHEST_ITEM_LORE_45 = translate(enderchest.getStringList("ENDERCHEST.ITEM.LORE_45"));

        ConfigFile gappleStorage = plugin.getGappleStorageFile();

        GAPPLE_STORAGE_ITEM_NAME = Color.translate(gappleStorage.getString("GAPPLE_STORAGE.ITEM.NAME"));
        GAPPLE_STORAGE_ITEM_DATA = gappleStorage.getInt("GAPPLE_STORAGE.ITEM.DATA");
        // The gapple storage block mirrors the ender chest block key for key, under GAPPLE_STORAGE
        // instead of ENDERCHEST.
        GAPPLE_STORAGE_ITEM_LORE_27 = translate(gappleStorage.getStringList("GAPPLE_STORAGE.ITEM.LORE_27"));
        GAPPLE_STORAGE_ITEM_LORE_36 = translate(gappleStorage.getStringList("GAPPLE_STORAGE.ITEM.LORE_36"));
        GAPPLE_STORAGE_ITEM_LORE_45 = translate(gappleStorage.getStringList("GAPPLE_STORAGE.ITEM.LORE_45"));

        // AntiSwearHandler writes the list back under the same key.
        ANTISWEAR_WORDS = plugin.getAntiswearFile().getStringList("ANTISWEAR.SWEARING_WORDS");

        CATEGORIES_SECTION = plugin.getStaffManageFile().getConfigurationSection("CATEGORIES");

        SERVER_CONF_FACTIONS_MAP = plugin.getServerFiles().getInt("SERVER_CONF.FACTIONS_MAP");

        ConfigFile hostage = plugin.getHostageFile();

        HOSTAGE_START_HITS = hostage.getInt("HOSTAGE.START_HITS");
        HOSTAGE_TIMER_DURATION = hostage.getInt("HOSTAGE.TIMER_DURATION");
    }

    /**
     * Returns a new list with each line passed through Color.translate, in the same order. An
     * empty list gives an empty list, and a null list throws NullPointerException at stream().
     */
    private static List<String> translate(List<String> lines) {
        return lines.stream().map(Color::translate).collect(Collectors.toList());
    }
}
