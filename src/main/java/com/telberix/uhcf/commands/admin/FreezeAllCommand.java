/*
 * Admin command, also reachable as ssall, that hands the sender to the freeze handler to toggle
 * freezing for everyone.
 */
package com.telberix.uhcf.commands.admin;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.commands.manager.BaseCommand;
import com.telberix.uhcf.data.configs.Language;

import java.util.Collections;

import org.bukkit.command.CommandSender;

public class FreezeAllCommand extends BaseCommand {

    public FreezeAllCommand() {
        super("freezeall", Collections.singletonList("ssall"), Language.COMMAND_PERMISSION_PREFIX + "admin");
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        // Takes no arguments; any given are ignored.
        UHCF.getInstance().getFreezeHandler().toggleFreezeAll(sender);
    }
}
