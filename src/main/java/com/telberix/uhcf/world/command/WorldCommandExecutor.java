/*
 * Defines the admin world-management command "wm", with the aliases worldm and worldmanager, on
 * top of SubCommandExecutor. The constructor sets a chat prefix and the admin permission and
 * registers four subcommands. getUsageMessage then picks what a sender sees, based on that same
 * permission.
 */
package com.telberix.uhcf.world.command;

import com.telberix.uhcf.commands.manager.SubCommandExecutor;
import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.utils.Color;
import com.telberix.uhcf.world.command.admins.BackupCommand;
import com.telberix.uhcf.world.command.admins.InfoCommand;
import com.telberix.uhcf.world.command.admins.TeleportCommand;
import com.telberix.uhcf.world.command.admins.WorldListCommand;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.bukkit.command.CommandSender;

public class WorldCommandExecutor extends SubCommandExecutor {

    public WorldCommandExecutor() {
        super("wm", Arrays.asList("worldm", "worldmanager"), Arrays.asList(""));
        this.setPrefix(Color.translate("&8[&7WM&8] &7» "));
        // The node is COMMAND_PERMISSION_PREFIX + "admin", the same string each shown subcommand
        // passes to its own constructor.
        this.setPermission(Language.COMMAND_PERMISSION_PREFIX + "admin");
        this.addSubCommand(new BackupCommand());
        this.addSubCommand(new TeleportCommand());
        this.addSubCommand(new InfoCommand());
        this.addSubCommand(new WorldListCommand());
    }

    @Override
    protected List<String> getUsageMessage(final CommandSender sender) {
        // Only holders of the admin node see the usage line; everyone else gets the no-permission
        // text instead.
        if(sender.hasPermission(Language.COMMAND_PERMISSION_PREFIX + "admin")) {
            // The prefix text is repeated here rather than read from setPrefix, so changing one
            // means changing the other to keep them matching.
            return Collections.singletonList(Color.translate("&8[&7WM&8] &7» &eUsage: &f/wm backup | teleport | info | list"));
        } else {
            return Collections.singletonList(Language.COMMANDS_NO_PERMISSION);
        }
    }
}
