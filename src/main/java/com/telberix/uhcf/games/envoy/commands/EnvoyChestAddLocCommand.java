/*
 * Records the sending player's current position as a new chest location for a named envoy. The
 * first argument is looked up through the envoy manager. The controller's addEnvoyChestLocation
 * stores the location and returns a boolean. Only when it returns true is the player told the
 * block x and z of the spot where they stand.
 */
package com.telberix.uhcf.games.envoy.commands;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.commands.manager.SubCommand;
import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.games.envoy.EnvoyData;
import com.telberix.uhcf.utils.Color;

import java.util.Arrays;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class EnvoyChestAddLocCommand extends SubCommand {
    EnvoyChestAddLocCommand() {
        super("add", Arrays.asList("addchest", "addchestloc"), Language.COMMAND_PERMISSION_PREFIX + "admin");
    }

    @Override
    public void execute(CommandSender sender, String[] args) {

        Player player = (Player) sender;

        if (args.length == 0) {
            sender.sendMessage(Language.ENVOY_PREFIX + Color.translate("&eUsage: &f/envoy add <envoyName>"));
            return;
        }

        // The name is the first argument as typed, and any further arguments are ignored.
        EnvoyData envoy = UHCF.getInstance().getEnvoyController().getEnvoyManager().getEnvoyByName(args[0]);

        if (envoy == null) {
            sender.sendMessage(Language.KOTH_PREFIX + Language.KOTH_EXCEPTION_DOESNT_EXIST.replace("<envoy>", args[0]));
            return;
        }

        // A false return is answered with the usage line, and no success message is sent.
        if (!UHCF.getInstance().getEnvoyController().addEnvoyChestLocation(player, envoy)) {
            sender.sendMessage(Language.ENVOY_PREFIX + Color.translate("&eUsage: &f/envoy add <envoyName>"));
            return;
        }

        // The reported coordinates come from the player's location after the add, as whole block
        // values; for example, standing at x 12.7, z -3.2 is shown as x12 z-4.
        player.sendMessage(Language.ENVOY_PREFIX + Color.translate("&aYou have succesful added chest location &fx<x> z<z>&a!".replace("<x>", "" + player.getLocation().getBlockX()).replace("<z>", "" + player.getLocation().getBlockZ())));

    }
}
