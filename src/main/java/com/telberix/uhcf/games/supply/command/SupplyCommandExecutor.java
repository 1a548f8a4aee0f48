/*
 * Registers the "supply" command under the loot message prefix and attaches four subcommand
 * objects, including the start and stop subcommands below. It also supplies the usage text for the
 * command, which depends on whether the sender holds the admin permission.
 */
package com.telberix.uhcf.games.supply.command;

import com.telberix.uhcf.commands.manager.SubCommandExecutor;
import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.games.supply.command.player.GiveSupplyCommand;
import com.telberix.uhcf.games.supply.command.player.SetSpawnPointSupplyCommand;
import com.telberix.uhcf.games.supply.command.player.StartSupplyCommand;
import com.telberix.uhcf.games.supply.command.player.StopSupplyCommand;
import com.telberix.uhcf.utils.Color;

import java.util.Collections;
import java.util.List;

import org.bukkit.command.CommandSender;

public class SupplyCommandExecutor extends SubCommandExecutor {

    public SupplyCommandExecutor() {
        super("supply", null);

        setPrefix(Language.LOOT_PREFIX);

        addSubCommand(new GiveSupplyCommand());
        addSubCommand(new StartSupplyCommand());
        addSubCommand(new StopSupplyCommand());
        addSubCommand(new SetSpawnPointSupplyCommand());

    }

    @Override
    protected List<String> getUsageMessage(CommandSender sender) {

        // Only senders with the admin permission get the usage hint. Everyone else gets the
        // no-permission message, so non-admins learn nothing about the subcommands.
        if (sender.hasPermission(Language.COMMAND_PERMISSION_PREFIX + "admin")) {
            return Collections.singletonList(Color.translate("&dSupply &8» &eUsage: &f/supply help"));
        }

        return Collections.singletonList(Language.COMMANDS_NO_PERMISSION);
    }

}
