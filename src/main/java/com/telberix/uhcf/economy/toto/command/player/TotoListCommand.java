/*
 * Shows the toto bet list, passing the raw arguments to the controller so it can read an optional
 * page number.
 */
package com.telberix.uhcf.economy.toto.command.player;

import com.telberix.uhcf.commands.manager.SubCommand;
import com.telberix.uhcf.economy.toto.TotoController;
import com.telberix.uhcf.utils.Color;

import java.util.Collections;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class TotoListCommand extends SubCommand {
    public TotoListCommand() {
        super("list", Collections.singletonList("lijst"));
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        Player player = (Player) sender;
        // Only zero or one argument is allowed, and the page value is not parsed here.
        if(!(args.length == 0 || args.length == 1)){
            player.sendMessage(Color.translate("&e&lToTo &8» &eUsage: &f/toto list <page>"));
            return;
        }

        TotoController.getInstance().showListOfTotoBets(player, args);
    }
}
