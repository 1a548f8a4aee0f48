/*
 * Admin subcommand that prints, for every WorldType, its main and backup world names coloured by
 * whether Bukkit currently has each one loaded.
 */
package com.telberix.uhcf.world.command.admins;

import com.telberix.uhcf.commands.manager.SubCommand;
import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.utils.Color;
import com.telberix.uhcf.world.type.WorldType;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;

public class WorldListCommand extends SubCommand {

    public WorldListCommand() {
        super("list", Language.COMMAND_PERMISSION_PREFIX + "admin");
    }

    /**
     * One line per WorldType: its main and backup world, each green when loaded and red when not.
     */
    @Override
    public void execute(CommandSender sender, String[] args) {
        sender.sendMessage(Language.PREFIX + Color.translate("&eWorlds:"));
        for (WorldType worldType : WorldType.values()) {
            sender.sendMessage(Color.translate(" &7- " + getWorldEntry(worldType.getMainWorldName()) + " &7(" + getWorldEntry(worldType.getBackupWorldName()) + "&7)"));
        }
    }

    private String getWorldEntry(String worldName) {
        // Bukkit.getWorld returns null for a world that is not loaded, so only loaded names get
        // &a; the raw colour code is turned into a real colour later by Color.translate in
        // execute.
        return (Bukkit.getWorld(worldName) != null ? "&a" : "&c") + worldName;
    }
}
