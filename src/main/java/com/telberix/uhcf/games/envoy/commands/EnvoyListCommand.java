/*
 * Lists envoys by passing the sender straight to the controller's listEnvoys.
 */
package com.telberix.uhcf.games.envoy.commands;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.commands.manager.SubCommand;
import com.telberix.uhcf.data.configs.Language;

import org.bukkit.command.CommandSender;

public class EnvoyListCommand extends SubCommand {
    EnvoyListCommand() {
        super("list", Language.COMMAND_PERMISSION_PREFIX + "admin");
        // Sets the base class's async-execution flag for this subcommand.
        this.setExecuteAsync(true);
    }

    @Override
    public void execute(CommandSender sender, String[] args) {

        UHCF.getInstance().getEnvoyController().listEnvoys(sender);

    }
}
