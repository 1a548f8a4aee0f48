/*
 * Handles the "list" subcommand by handing the sender to the plugin's kits manager, which produces
 * the kit listing.
 */
package com.telberix.uhcf.kits.commands;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.commands.manager.SubCommand;

import org.bukkit.command.CommandSender;

public class KitListCommand extends SubCommand {

    KitListCommand() {
        super("list");
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        UHCF.getInstance().getKitsManager().listKits(sender);
    }

}
