/*
 * Deletes one chest location of an envoy, chosen by its position in the stored list. The envoy is
 * resolved from the first argument and the second argument must be an integer. That index and the
 * envoy go to the controller's removeEnvoyChestlocation, and then the player gets a confirmation.
 * The index counts the same way as the number the chest list's remove button sends.
 */
package com.telberix.uhcf.games.envoy.commands;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.commands.manager.SubCommand;
import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.games.envoy.EnvoyData;
import com.telberix.uhcf.utils.Color;
import com.telberix.uhcf.utils.StringUtils;

import java.util.Arrays;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class EnvoyChestRemoveLocCommand extends SubCommand {
    EnvoyChestRemoveLocCommand() {
        super("removechest", Arrays.asList("removechests"), Language.COMMAND_PERMISSION_PREFIX + "admin");
    }

    @Override
    public void execute(CommandSender sender, String[] args) {

        Player player = (Player) sender;

        if (args.length == 0) {
            sender.sendMessage(Language.ENVOY_PREFIX + Color.translate("&eUsage: &f/envoy removechest <name> <index>"));
            return;
        }

        EnvoyData envoy = UHCF.getInstance().getEnvoyController().getEnvoyManager().getEnvoyByName(args[0]);

        if (envoy == null) {
            sender.sendMessage(Language.KOTH_PREFIX + Language.KOTH_EXCEPTION_DOESNT_EXIST.replace("<envoy>", args[0]));
            return;
        }

        // The envoy is checked before the index, so an unknown name is reported even when no index
        // was given.
        if (args.length < 2) {
            sender.sendMessage(Language.ENVOY_PREFIX + Color.translate("&eUsage: &f/envoy removechest <name> <index>"));
            return;
        }

        String number = args[1];

        // Input that StringUtils.isInteger rejects gets a reply and never reaches
        // Integer.parseInt.
        if (!StringUtils.isInteger(number)) {
            sender.sendMessage(Language.ENVOY_PREFIX + Color.translate("<number> does not exist/is not a number!".replace("<number>", number)));
            return;
        }

        int index = Integer.parseInt(number);

        // The parsed number goes to the controller with no offset, so 0 names the first stored
        // location.
        UHCF.getInstance().getEnvoyController().removeEnvoyChestlocation(index, envoy);

        // The coordinates in this confirmation are read from where the player is standing, as
        // block x and z.
        player.sendMessage(Language.ENVOY_PREFIX + Color.translate("&cYou have succesful removed chest location &fx<x> z<z>&c!".replace("<x>", "" + player.getLocation().getBlockX()).replace("<z>", "" + player.getLocation().getBlockZ())));

    }
}
