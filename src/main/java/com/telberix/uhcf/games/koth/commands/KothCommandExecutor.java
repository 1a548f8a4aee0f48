/*
 * Builds "/koth" by registering the five KOTH subcommands under the KOTH prefix, and answers with
 * usage lines chosen by the sender's permission.
 */
package com.telberix.uhcf.games.koth.commands;

import com.telberix.uhcf.commands.manager.SubCommandExecutor;
import com.telberix.uhcf.data.configs.Language;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.bukkit.command.CommandSender;

/**
 * Root "/koth" command; every subcommand requires the admin permission.
 */
public class KothCommandExecutor extends SubCommandExecutor {

    public KothCommandExecutor() {
        super("koth", null);
        setPrefix(Language.KOTH_PREFIX);

        addSubCommand(new KothCreateCommand());
        addSubCommand(new KothStartCommand());
        addSubCommand(new KothStopCommand());
        addSubCommand(new KothStopAllCommand());
        addSubCommand(new KothTeleportCommand());
    }

    @Override
    protected List<String> getUsageMessage(CommandSender sender) {
        // Only holders of the admin permission see the usages, and anyone else gets just the
        // no-permission line, matching the admin permission every subcommand is built with.
        if (sender.hasPermission(Language.COMMAND_PERMISSION_PREFIX + "admin"))
            return Arrays.asList(Language.KOTH_CREATE_USAGE, Language.KOTH_START_USAGE, Language.KOTH_STOP_USAGE, Language.KOTH_TELEPORT_USAGE);

        return Collections.singletonList(Language.COMMANDS_NO_PERMISSION);
    }
}
