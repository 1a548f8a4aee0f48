/*
 * Builds the /mine command. The constructor sets its prefix and permission from config constants
 * and registers five admin subcommands, which the SubCommandExecutor base then dispatches to.
 * getUsageMessage replaces the base usage text with a single line listing those subcommands, and
 * only senders holding the admin permission see it.
 */
package com.telberix.uhcf.handlers.mine.commands;

import com.telberix.uhcf.commands.manager.SubCommandExecutor;
import com.telberix.uhcf.data.configs.Commands;
import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.handlers.mine.commands.admin.MineChanceCommand;
import com.telberix.uhcf.handlers.mine.commands.admin.MineCooldownCommand;
import com.telberix.uhcf.handlers.mine.commands.admin.MineDurationCommand;
import com.telberix.uhcf.handlers.mine.commands.admin.MineResetCommand;
import com.telberix.uhcf.handlers.mine.commands.admin.MineTypesCommand;
import com.telberix.uhcf.utils.Color;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.bukkit.command.CommandSender;

public class MinesCommandExecutor extends SubCommandExecutor {

    public MinesCommandExecutor() {
        super(Commands.MINES_COMMAND, Language.MINES_HELP, Arrays.asList(""));

        this.setPrefix(Language.MINES_PREFIX);
        this.setPermission(Commands.MINES_COMMAND_PERMISSION);

        this.addSubCommand(new MineResetCommand());
        this.addSubCommand(new MineTypesCommand());
        this.addSubCommand(new MineChanceCommand());
        this.addSubCommand(new MineDurationCommand());
        this.addSubCommand(new MineCooldownCommand());
    }

    @Override
    protected List<String> getUsageMessage(CommandSender sender) {
        // The permission is the shared command prefix plus "admin", the same string all five
        // subcommand constructors pass. Senders without it get the no-permission message in place
        // of the usage line.
        if (sender.hasPermission(Language.COMMAND_PERMISSION_PREFIX + "admin")) {
            return Collections.singletonList(Color
                    .translate("&bMine &8»"
                            + " &eUsage: &f/mine reset | types | chance | duration | cooldown"));
        }
        return Collections.singletonList(Language.COMMANDS_NO_PERMISSION);
    }
}
