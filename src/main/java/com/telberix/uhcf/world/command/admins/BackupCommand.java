/*
 * Handles "/wm backup <world>": it resolves the first argument to a WorldType and asks the
 * WorldController singleton to create a backup of that world.
 */
package com.telberix.uhcf.world.command.admins;

import com.telberix.uhcf.commands.manager.SubCommand;
import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.utils.Color;
import com.telberix.uhcf.world.WorldController;
import com.telberix.uhcf.world.type.WorldType;

import org.bukkit.command.CommandSender;

public class BackupCommand extends SubCommand {

    public BackupCommand() {
        super("backup", Language.COMMAND_PERMISSION_PREFIX + "admin");
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        // With no arguments, the sender gets the usage line and nothing else happens.
        if (args.length == 0) {
            sender.sendMessage(Language.PREFIX + Color.translate("&bUsage: &f/wm backup <world>"));
            return;
        }
        String worldName = args[0];
        // Only args[0] is read, and any further arguments are ignored. A name that getByName can't
        // resolve returns null and stops the command before the controller is called.
        WorldType worldType = WorldType.getByName(worldName);
        if(worldType == null) {
            sender.sendMessage(Language.PREFIX + Color.translate("&cThis world doesn't exists, do /wm list"));
            return;
        }
        WorldController.getInstance().createBackupWorld(worldType);
    }
}
