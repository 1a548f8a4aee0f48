/*
 * Groups the Discord admin subcommands list and reset under the dh command with a coloured prefix.
 * The usage text is shown only to senders who hold the admin permission; everyone else gets the
 * no-permission message.
 */
package com.telberix.uhcf.integration.discord.command;

import com.telberix.uhcf.commands.manager.SubCommandExecutor;
import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.integration.discord.command.admin.DiscordListCommand;
import com.telberix.uhcf.integration.discord.command.admin.DiscordResetCommand;
import com.telberix.uhcf.utils.Color;

import java.util.Collections;
import java.util.List;

import org.bukkit.command.CommandSender;

public class DisAdminCommandExecutor extends SubCommandExecutor {

    public DisAdminCommandExecutor() {
        super("dh", null);
        setPrefix(Color.translate("&b&lDH &8" + "\u00BB &f"));

        addSubCommand(new DiscordListCommand());
        addSubCommand(new DiscordResetCommand());
    }

    @Override
    protected List<String> getUsageMessage(CommandSender sender) {
        // Uses the same permission string that both subcommands are built with.
        if (sender.hasPermission(Language.COMMAND_PERMISSION_PREFIX + "admin")) {
            return Collections.singletonList(Color.translate("&b&lDH &8" + "\u00BB &eUsage: &f/dh list | reset"));
        }
        return Collections.singletonList(Language.COMMANDS_NO_PERMISSION);
    }

}
