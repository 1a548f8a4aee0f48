/*
 * Subcommand "addword" adds one word to the AntiSwearHandler list and confirms it in chat. It
 * casts the sender to Player, returns silently for non-operators, and does nothing unless exactly
 * one argument follows.
 */
package com.telberix.uhcf.handlers.chat.antiswear.command.commands;

import com.telberix.uhcf.commands.manager.SubCommand;
import com.telberix.uhcf.handlers.chat.antiswear.AntiSwearHandler;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class AddWordSubCommand extends SubCommand {

    public AddWordSubCommand() {
        super("addword", "antiswear.addword", true);
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        Player player = (Player) sender;
        if (!player.isOp()) return;

        if (args.length == 1) {
            AntiSwearHandler.getInstance().addWord(args[0]);
            player.sendMessage("§aSuccessfully added §2" + args[0] + " §ato the list.");
        }
    }
}
