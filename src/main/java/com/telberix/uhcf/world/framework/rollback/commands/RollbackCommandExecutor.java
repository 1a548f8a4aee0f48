/*
 * Registers the admin-only rollback command under the name "rollback" with aliases "rb" and
 * "roll", sets its message prefix and attaches the force, showlogs and chunk subcommands. Routing
 * an invocation to the matching subcommand is left to the SubCommandExecutor base class.
 */
package com.telberix.uhcf.world.framework.rollback.commands;

import com.telberix.uhcf.commands.manager.SubCommandExecutor;
import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.utils.Color;
import com.telberix.uhcf.world.framework.rollback.commands.admins.ForceCommand;
import com.telberix.uhcf.world.framework.rollback.commands.admins.ShowChunkCommand;
import com.telberix.uhcf.world.framework.rollback.commands.admins.ShowLogsCommand;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.bukkit.command.CommandSender;

public class RollbackCommandExecutor extends SubCommandExecutor {

    @Override
    protected List<String> getUsageMessage(CommandSender sender) {
        // Senders with the admin permission get a one-line list of the subcommands as usage text,
        // and everyone else gets the configured no-permission message.
        if (sender.hasPermission(Language.COMMAND_PERMISSION_PREFIX + "admin")) {
            return Collections.singletonList(Color.translate("&8[&7RB&8] &7» &eUsage: &f/rb force | showlogs | chunk"));
        }

        return Collections.singletonList(Language.COMMANDS_NO_PERMISSION);
    }

    public RollbackCommandExecutor() {
        super("rollback", Arrays.asList("rb", "roll"), Arrays.asList(""));

        setPermission(Language.COMMAND_PERMISSION_PREFIX + "admin");
        setPrefix(Language.ROLLBACK_PREFIX);

        addSubCommand(new ForceCommand());
        addSubCommand(new ShowLogsCommand());
        addSubCommand(new ShowChunkCommand());
    }
}
