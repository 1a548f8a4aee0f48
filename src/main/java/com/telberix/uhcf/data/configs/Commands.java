/*
 * Reads command names, permission nodes and aliases from the plugin's commands config into public
 * static fields, which other code reads directly. The fields stay null until an instance is
 * constructed, and each construction re-reads the file and overwrites every one of them. The
 * constructor needs UHCF's instance with its commands file available, and each permission is built
 * by prepending Language.COMMAND_PERMISSION_PREFIX, so the prefix as it stands when this runs is
 * what gets stored.
 */
package com.telberix.uhcf.data.configs;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.data.configs.framework.ConfigFile;

import java.util.List;

public class Commands {

    public static String MINES_COMMAND;
    public static String MINES_COMMAND_PERMISSION;
    public static String MINES_SUB_COMMANDS_MINE_TYPES;
    public static String MINES_SUB_COMMANDS_MINE_RESET;
    public static String MINES_SUB_COMMANDS_MINE_COOLDOWN;
    public static String MINES_SUB_COMMANDS_MINE_CHANCE;
    public static String MINES_SUB_COMMANDS_MINE_DURATION;

    public static String HOSTAGE_COMMAND;
    public static String HOSTAGE_COMMAND_PERMISSION;

    public static String LOGS_PLAYER_FACTION_COMMAND;
    public static String LOGS_PLAYER_FACTION_PERMISSION;

    public static String STAFF_MANAGE_BLACKLIST_COMMAND;
    public static String STAFF_MANAGE_BLACKLIST_PERMISSION;
    public static String STAFF_MANAGE_MANAGE_COMMAND;
    public static String STAFF_MANAGE_MANAGE_COMMAND_PERMISSION;
    /**
     * Loaded with getStringList, unlike the single-string entries, since a command can have
     * several aliases.
     */
    public static List<String> STAFF_MANAGE_MANAGE_COMMAND_ALIASES;
    public static String STAFF_MANAGE_UNBLACKLIST_COMMAND;
    public static String STAFF_MANAGE_UNBLACKLIST_COMMAND_PERMISSION;

    public static String ECONOMY_BALANCETOP_COMMAND;
    public static List<String> ECONOMY_BALANCETOP_ALIASES;

    public Commands(){
        // Keys below are dot-separated paths into this file, such as MINES.COMMAND under the MINES
        // section.
        ConfigFile commands = UHCF.getInstance().getCommandsFile();

        MINES_COMMAND = commands.getString("MINES.COMMAND");
        // The full node is the prefix plus the configured suffix; for example a prefix of uhcf.
        // and a MINES.PERMISSION of mines give uhcf.mines.
        MINES_COMMAND_PERMISSION = Language.COMMAND_PERMISSION_PREFIX + commands.getString("MINES.PERMISSION");
        MINES_SUB_COMMANDS_MINE_TYPES = commands.getString("MINES.SUB_COMMANDS.MINE_TYPES");
        MINES_SUB_COMMANDS_MINE_RESET = commands.getString("MINES.SUB_COMMANDS.MINE_RESET");
        MINES_SUB_COMMANDS_MINE_COOLDOWN = commands.getString("MINES.SUB_COMMANDS.MINE_COOLDOWN");
        MINES_SUB_COMMANDS_MINE_CHANCE = commands.getString("MINES.SUB_COMMANDS.MINE_CHANCE");
        MINES_SUB_COMMANDS_MINE_DURATION = commands.getString("MINES.SUB_COMMANDS.MINE_DURATION");

        HOSTAGE_COMMAND = commands.getString("HOSTAGE.COMMAND");
        HOSTAGE_COMMAND_PERMISSION = Language.COMMAND_PERMISSION_PREFIX + commands.getString("HOSTAGE.PERMISSION");

        STAFF_MANAGE_BLACKLIST_COMMAND = commands.getString("STAFF_MANAGE.BLACKLIST.COMMAND");
        STAFF_MANAGE_BLACKLIST_PERMISSION = Language.COMMAND_PERMISSION_PREFIX + commands.getString("STAFF_MANAGE.BLACKLIST.PERMISSION");
        STAFF_MANAGE_MANAGE_COMMAND = commands.getString("STAFF_MANAGE.MANAGE.COMMAND");
        STAFF_MANAGE_MANAGE_COMMAND_PERMISSION = Language.COMMAND_PERMISSION_PREFIX + commands.getString("STAFF_MANAGE.MANAGE.PERMISSION");
        STAFF_MANAGE_MANAGE_COMMAND_ALIASES = commands.getStringList("STAFF_MANAGE.MANAGE.ALIASES");
        STAFF_MANAGE_UNBLACKLIST_COMMAND = commands.getString("STAFF_MANAGE.UNBLACKLIST.COMMAND");
        STAFF_MANAGE_UNBLACKLIST_COMMAND_PERMISSION = Language.COMMAND_PERMISSION_PREFIX + commands.getString("STAFF_MANAGE.UNBLACKLIST.PERMISSION");

        ECONOMY_BALANCETOP_COMMAND = commands.getString("ECONOMY.BALANCETOP.COMMAND");
        ECONOMY_BALANCETOP_ALIASES = commands.getStringList("ECONOMY.BALANCETOP.ALIASES");

        // The logs entries are loaded last even though their fields are declared earlier; order
        // does not matter since each read is independent.
        LOGS_PLAYER_FACTION_COMMAND = commands.getString("LOGS.PLAYER_FACTION.COMMAND");
        LOGS_PLAYER_FACTION_PERMISSION = Language.COMMAND_PERMISSION_PREFIX + commands.getString("LOGS.PLAYER_FACTION.PERMISSION");
    }
}
