/*
 * Admin command that parses its first argument as a damage multiplier and hands it to
 * PvPDamageHandler, which saves it to its file and which the listener reads on each player hit.
 */
package com.telberix.uhcf.handlers.pvpdamage.commands;

import com.telberix.uhcf.commands.manager.BaseCommand;
import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.handlers.pvpdamage.PvPDamageHandler;
import com.telberix.uhcf.utils.Color;

import org.bukkit.command.CommandSender;

public class SetNewPvPDamage extends BaseCommand {

    public SetNewPvPDamage() {
        super("setpvpdamage", Language.COMMAND_PERMISSION_PREFIX + "admin");
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        if(args == null) return;

        // With no argument, only the usage text is sent and the multiplier stays as it was.
        if(args.length == 0) {
            sender.sendMessage(Color.translate("&c&PvPDamage &8\u00BB &fUsage: &b/setpvpdamage <percentage> &cWARNING do it like /setpvpdamage 0.85 to lower the damage to 85% of the original damage and like /setpvpdamage 1.20 to set the damage 20% higher of the original damage"));
            return;
        }

        //Parse the damage percentage
        final double newDamagePercentage = Double.parseDouble(args[0]);

        //Sets the damage percentage
        PvPDamageHandler.getInstance().setNewDamagePercentage(newDamagePercentage);

        // The value is echoed as a double, so the input 85 shows as 85.0, which is an 85x
        // multiplier.
        sender.sendMessage("Changed damage percentage to: " + newDamagePercentage); //Sends a message to the sender
    }
}
