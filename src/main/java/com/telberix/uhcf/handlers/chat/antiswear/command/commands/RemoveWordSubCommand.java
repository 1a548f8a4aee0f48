/*
 * Subcommand "remove" takes one word off the AntiSwearHandler list and confirms it in chat. It
 * casts the sender to Player, returns silently for non-operators, and does nothing unless exactly
 * one argument follows.
 */
package com.telberix.uhcf.handlers.chat.antiswear.command.commands;

import com.telberix.uhcf.commands.manager.SubCommand;
import com.telberix.uhcf.handlers.chat.antiswear.AntiSwearHandler;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class RemoveWordSubCommand extends SubCommand {

    public RemoveWordSubCommand() {
        super("remove", "antiswear.removeword", true);
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        Player player = (Player) sender;
        if (!player.isOp()) return;

        if (args.length == 1) {
            AntiSwearHandler.getInstance().removeWord(args[0]);
            player.sendMessage("§4Successfully removed §c" + args[0] + " §cfrom the list.");
        }
    }
}
