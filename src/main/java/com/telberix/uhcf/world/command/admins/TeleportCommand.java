/*
 * Teleports the player to the spawn of a world picked by a fixed key. Each key maps to the main or
 * backup world name of a WorldType, and that name is looked up among loaded worlds with
 * Bukkit.getWorld.
 */
package com.telberix.uhcf.world.command.admins;

import com.telberix.uhcf.commands.manager.SubCommand;
import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.utils.Color;
import com.telberix.uhcf.world.type.WorldType;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class TeleportCommand extends SubCommand {

    public TeleportCommand() {
        super("teleport", Language.COMMAND_PERMISSION_PREFIX + "admin", true);
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        // The cast runs before the argument check, so a non-player sender throws
        // ClassCastException even with no arguments.
        Player player = (Player) sender;
        if (args.length == 0) {
            sender.sendMessage(Language.PREFIX + Color.translate("&bUsage: &f/wm teleport <world>"));
            return;
        }

        World world = null;

        // Keys match case-sensitively. For example, "game_daily_backup" resolves through
        // GAME_DAILY.getBackupWorldName(). The end world has only a main key.
        switch(args[0]) {
            case "game_world": world = Bukkit.getWorld(WorldType.GAME_WORLD.getMainWorldName()); break;
            case "game_world_backup": world = Bukkit.getWorld(WorldType.GAME_WORLD.getBackupWorldName()); break;
            case "game_end": world = Bukkit.getWorld(WorldType.GAME_END_WORLD.getMainWorldName()); break;
            case "game_staging": world = Bukkit.getWorld(WorldType.GAME_STAGING_WORLD.getMainWorldName()); break;
            case "game_staging_backup": world = Bukkit.getWorld(WorldType.GAME_STAGING_WORLD.getBackupWorldName()); break;
            case "game_base": world = Bukkit.getWorld(WorldType.GAME_BASE_ROLLBACK_WORLD.getMainWorldName()); break;
            case "game_base_backup": world = Bukkit.getWorld(WorldType.GAME_BASE_ROLLBACK_WORLD.getBackupWorldName()); break;
            case "game_daily": world = Bukkit.getWorld(WorldType.GAME_DAILY.getMainWorldName()); break;
            case "game_daily_backup": world = Bukkit.getWorld(WorldType.GAME_DAILY.getBackupWorldName()); break;
            default: break;
        }

        // Null covers both an unknown key and a known key whose world isn't loaded. Both get the
        // same message, with no prefix.
        if(world == null) {
            player.sendMessage("This world <world> doesn't exist!".replace("<world>", args[0]));
            return;
        }
        player.teleport(world.getSpawnLocation());
    }
}
