/*
 * Lets an admin end the running toto by handing off to the shared controller, then confirms it to
 * the sender.
 */
package com.telberix.uhcf.economy.toto.command.admin;

import com.telberix.uhcf.commands.manager.SubCommand;
import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.economy.toto.TotoController;
import com.telberix.uhcf.utils.Color;

import java.util.Collections;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ForceStopTotoCommand extends SubCommand {
    public ForceStopTotoCommand() {
        super("forcestop", Collections.singletonList("forcestops"), Language.COMMAND_PERMISSION_PREFIX + "admin");
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        // Any extra argument makes the command return silently, with no usage message and no stop.
        if(!(args.length == 0)){
            return;
        }

        Player player = (Player) sender;
        // The stop itself happens in the controller, and the success message is sent without
        // checking any result from it.
        TotoController.getInstance().forceStopToto();
        player.sendMessage(Color.translate("&e&lToTo &8» &aYou have succesfully force stopped the &eToTo&a."));
    }

}
