/*
 * Builds the /envoy command by registering every envoy subcommand on the shared subcommand
 * executor and setting the envoy chat prefix. What the sender sees as usage help depends on
 * whether they hold the admin permission.
 */
package com.telberix.uhcf.games.envoy.commands;

import com.telberix.uhcf.commands.manager.SubCommandExecutor;
import com.telberix.uhcf.data.configs.Language;

import java.util.Collections;
import java.util.List;

import org.bukkit.command.CommandSender;

public class EnvoyCommandExecutor extends SubCommandExecutor {
    public EnvoyCommandExecutor() {
        super("envoy", null);
        setPrefix(Language.ENVOY_PREFIX);

        // Each subcommand is built once here and registered with the executor. Their
        // package-private constructors can be reached because this class is in the same package.
        addSubCommand(new EnvoyCreateCommand());
        addSubCommand(new EnvoyDeleteCommand());
        addSubCommand(new EnvoyEndCommand());
        addSubCommand(new EnvoyListCommand());
        addSubCommand(new EnvoyLootCommand());
        addSubCommand(new EnvoyStartCommand());
        addSubCommand(new EnvoyStopCommand());
        addSubCommand(new EnvoyStopAllCommand());
        addSubCommand(new EnvoyTeleportCommand());
        addSubCommand(new EnvoyChestAddLocCommand());
        addSubCommand(new EnvoyChestListLocsCommand());
        addSubCommand(new EnvoyChestRemoveLocCommand());
        addSubCommand(new EnvoyChestClearLocsCommand());
    }

    @Override
    protected List<String> getUsageMessage(CommandSender sender) {
        // Senders with the admin permission get the admin usage list. All others get a one-element
        // list holding only the no-permission line.
        if (sender.hasPermission(Language.COMMAND_PERMISSION_PREFIX + "admin")) return Language.ENVOY_COMMAND_USAGE_ADMIN;

        return Collections.singletonList(Language.COMMANDS_NO_PERMISSION);
    }
}
