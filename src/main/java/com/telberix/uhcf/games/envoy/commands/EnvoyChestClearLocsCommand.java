/*
 * Removes every stored chest location of the envoy named by the first argument. A missing argument
 * gets the usage line and an unknown name gets the does-not-exist reply. Otherwise the
 * controller's clearEnvoyChestLocations runs and the sender is told the list was cleared.
 */
package com.telberix.uhcf.games.envoy.commands;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.commands.manager.SubCommand;
import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.games.envoy.EnvoyData;
import com.telberix.uhcf.utils.Color;

import java.util.Arrays;

import org.bukkit.command.CommandSender;

public class EnvoyChestClearLocsCommand extends SubCommand {
    EnvoyChestClearLocsCommand() {
        super("clear", Arrays.asList("clearchests", "clearchest"), Language.COMMAND_PERMISSION_PREFIX + "admin");
    }

    @Override
    public void execute(CommandSender sender, String[] args) {

        if (args.length == 0) {
            sender.sendMessage(Language.ENVOY_PREFIX + Color.translate("&eUsage: &f/envoy clear <envoyName>"));
            return;
        }

        EnvoyData envoy = UHCF.getInstance().getEnvoyController().getEnvoyManager().getEnvoyByName(args[0]);

        if (envoy == null) {
            sender.sendMessage(Language.KOTH_PREFIX + Language.KOTH_EXCEPTION_DOESNT_EXIST.replace("<envoy>", args[0]));
            return;
        }

        // There is no confirmation step, so a valid name is enough to empty the whole list.
        UHCF.getInstance().getEnvoyController().clearEnvoyChestLocations(envoy);

        sender.sendMessage(Language.ENVOY_PREFIX + Color.translate("&cYou have succesful cleared all chest locations!"));

    }
}
