/*
 * Teleports the sending player to the centre of a named envoy's cuboid once the name is found in
 * the envoy manager.
 */
package com.telberix.uhcf.games.envoy.commands;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.commands.manager.SubCommand;
import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.games.envoy.EnvoyData;

import java.util.Collections;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class EnvoyTeleportCommand extends SubCommand {

    EnvoyTeleportCommand() {
        super("teleport", Collections.singletonList("tp"), Language.COMMAND_PERMISSION_PREFIX + "admin", true);

    }

    @Override
    public void execute(CommandSender sender, String[] args) {

        if (args.length == 0) {
            sender.sendMessage(Language.KOTH_PREFIX + Language.KOTH_TELEPORT_USAGE);
            return;
        }

        EnvoyData envoy = UHCF.getInstance().getEnvoyController().getEnvoyManager().getEnvoyByName(args[0]);

        if (envoy == null) {
            sender.sendMessage(Language.KOTH_PREFIX + Language.KOTH_EXCEPTION_DOESNT_EXIST.replace("<envoy>", args[0]));
            return;
        }

        Player player = (Player) sender;
        // The player lands on the point getCenter returns for the envoy's cuboid, and no check is
        // made of the blocks at that point.
        player.teleport(envoy.getCuboid().getCenter());
    }
}
