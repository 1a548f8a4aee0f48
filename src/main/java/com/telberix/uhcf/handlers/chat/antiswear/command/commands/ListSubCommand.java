/*
 * The "list" subcommand of the anti-swear command, behind the antiswear.list permission, which
 * prints every word AntiSwearHandler filters.
 */
package com.telberix.uhcf.handlers.chat.antiswear.command.commands;

import com.telberix.uhcf.commands.manager.SubCommand;
import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.handlers.chat.antiswear.AntiSwearHandler;

import java.util.List;

import org.bukkit.command.CommandSender;

public class ListSubCommand extends SubCommand {

    public ListSubCommand() {
        super("list", Language.COMMAND_PERMISSION_PREFIX + "antiswear.list", true);
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        List<String> words = AntiSwearHandler.getInstance().getAntiSwearWords();

        // Prints the count first and then the words separated by grey commas. An empty list prints
        // "(0)" with nothing after the colon.
        sender.sendMessage("§aFiltered words §2(" + words.size() + ")§a: §f" + String.join("§7, §f", words));
    }
}
