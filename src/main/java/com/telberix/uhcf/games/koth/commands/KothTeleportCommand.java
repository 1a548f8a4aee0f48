/*
 * Teleports the sender to the centre of a stored KOTH's capzone cuboid, under "teleport" or its
 * alias "tp"; an unknown name gets the does-not-exist message instead.
 */
package com.telberix.uhcf.games.koth.commands;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.commands.manager.SubCommand;
import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.games.koth.KothData;

import java.util.Collections;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * "/koth teleport <name>", alias "tp": moves the player to the centre of the capzone.
 */
public class KothTeleportCommand extends SubCommand {

    KothTeleportCommand() {
        super("teleport", Collections.singletonList("tp"), Language.COMMAND_PERMISSION_PREFIX + "admin", true);
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        if (args.length == 0) {
            sender.sendMessage(Language.KOTH_PREFIX + Language.KOTH_TELEPORT_USAGE);
            return;
        }

        // Resolved through KothManager.getKoth, so any stored KOTH can be reached whether it is
        // running or not.
        KothData kothData = UHCF.getInstance().getKothManager().getKoth(args[0]);
        if (kothData == null) {
            sender.sendMessage(Language.KOTH_PREFIX + Language.KOTH_EXCEPTION_DOESNT_EXIST.replace("<envoy>", args[0]));
            return;
        }

        ((Player) sender).teleport(kothData.getCuboid().getCenter());
    }
}
