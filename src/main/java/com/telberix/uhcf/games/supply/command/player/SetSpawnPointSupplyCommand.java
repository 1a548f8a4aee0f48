/*
 * Records a named supply spawn point at the block the player occupies, through the spawn-points
 * handler, and reports whether the name was new.
 */
package com.telberix.uhcf.games.supply.command.player;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.commands.manager.SubCommand;
import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.utils.Color;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Admin-only "/supply setspawnpoint <name>": the block the player stands in becomes the supply
 * spawn point, where started and scheduled drops land.
 */
public class SetSpawnPointSupplyCommand extends SubCommand {

    public SetSpawnPointSupplyCommand() {
        super("setspawnpoint", Language.COMMAND_PERMISSION_PREFIX + "admin", true);
    }

    @Override
    public void execute(CommandSender sender, String[] args) {

        // Exactly one argument is allowed, so a name containing spaces cannot be given.
        if (args.length != 1) {
            sender.sendMessage(Color.translate("&b&lSupply &8» &eUsage: &f/supply setspawnpoint <name>"));
            return;
        }

        // The location taken below is the block's, so standing at x 12.7, z -3.2 stores x 12, z
        // -4, with yaw and pitch 0.
        Player player = (Player) sender;

        // A block location, so the placed drop is found again by SupplyDropController.getSupplyDrop.
        if (!UHCF.getInstance().getSpawnPointsHandler().addSupplyPoint(args[0], player.getLocation().getBlock().getLocation())) {
            // A false return from addSupplyPoint means the name is already taken.
            sender.sendMessage(Color.translate("&b&lSupply &8» &cThe supply spawn point <name> already exists!".replace("<name>", args[0])));
            return;
        }

        sender.sendMessage(Color.translate("&b&lSupply &8» &aThe supply spawn point <name> has been set.".replace("<name>", args[0])));
    }
}
