/*
 * Registers the edit subcommand under "/loot" and shows its usage only to holders of the admin
 * permission.
 */
package com.telberix.uhcf.games.loot.commands;

import com.telberix.uhcf.commands.manager.SubCommandExecutor;
import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.utils.Color;

import java.util.Collections;
import java.util.List;

import org.bukkit.command.CommandSender;

/**
 * Root "/loot" command.
 */
public class LootCommandExecutor extends SubCommandExecutor {

    public LootCommandExecutor() {
        super("loot", null);
        setPrefix(Language.LOOT_PREFIX);

        addSubCommand(new LootEditCommand());
    }

    @Override
    protected List<String> getUsageMessage(CommandSender sender) {
        // Anyone without the admin permission gets the no-permission line in place of the usage.
        if (sender.hasPermission(Language.COMMAND_PERMISSION_PREFIX + "admin"))
            return Collections.singletonList(Language.LOOT_PREFIX + Color.translate("&eUsage: &f/loot edit <name>"));

        return Collections.singletonList(Language.COMMANDS_NO_PERMISSION);
    }
}
