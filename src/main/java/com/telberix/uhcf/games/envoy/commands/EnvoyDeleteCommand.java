/*
 * Handles the delete subcommand for admins. It checks that a name was given and finds the envoy,
 * then lets the envoy controller delete it and confirms to the sender.
 */
package com.telberix.uhcf.games.envoy.commands;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.commands.manager.SubCommand;
import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.games.envoy.EnvoyData;
import com.telberix.uhcf.utils.Color;

import org.bukkit.command.CommandSender;

/**
 * Subcommand "/envoy delete <name>": removes the envoy with its faction, loot and schedule, and
 * stops it if it runs.
 */
public class EnvoyDeleteCommand extends SubCommand {

    EnvoyDeleteCommand() {
        super("delete", Language.COMMAND_PERMISSION_PREFIX + "admin");
    }

    @Override
    public void execute(CommandSender sender, String[] args) {

        // Without a name, the usage line is shown and nothing is deleted.
        if (args.length == 0) {
            sender.sendMessage(Language.KOTH_PREFIX + Color.translate("&eUsage: &f/envoy delete <name>"));
            return;
        }

        // Looks the envoy up by the first argument; any further arguments are ignored.
        EnvoyData envoy = UHCF.getInstance().getEnvoyController().getEnvoyManager().getEnvoyByName(args[0]);

        if (envoy == null) {
            sender.sendMessage(Language.KOTH_PREFIX + Language.KOTH_EXCEPTION_DOESNT_EXIST.replace("<envoy>", args[0]));
            return;
        }

        UHCF.getInstance().getEnvoyController().deleteEnvoy(sender, envoy);

        // The stored envoy name is put in before translation, so colour codes inside it are
        // translated as well.
        sender.sendMessage(Language.KOTH_PREFIX + Color.translate("&eThe envoy &f<envoy> &ehas been &cdeleted&e.".replace("<envoy>", envoy.getName())));
    }
}
