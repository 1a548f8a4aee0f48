/*
 * Sends help text chosen by arguments and permissions. With no arguments, holders of the staff
 * permission get the staff help and everyone else gets the general help. With admin, staff or lead
 * as the first argument and the matching permission, it sends one page from that group's paged
 * help. The page is 1 by default or the number given as the second argument. The three paged
 * branches share the same parsing, lookup and missing-page handling.
 */
package com.telberix.uhcf.commands.player;

import com.telberix.uhcf.commands.manager.BaseCommand;
import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.utils.Color;
import com.telberix.uhcf.utils.StringUtils;

import java.util.Collections;
import java.util.List;

import org.bukkit.command.CommandSender;

public class HelpCommand extends BaseCommand {

    public HelpCommand() {
        super("help", Collections.singletonList("?"));
    }

    @Override
    public void execute(CommandSender sender, String[] args) {

        if (args.length == 0) {
            // Staff holders return here, so they never also see the general help message.
            if (sender.hasPermission(Language.COMMAND_PERMISSION_PREFIX + "staff")) {
                Language.STAFF_HELP_MESSAGE.forEach(sender::sendMessage);
                return;
            }

            Language.HELP_MESSAGE.forEach(sender::sendMessage);
        }
        else {
            // An unknown first argument, or a known one without its permission, falls through all
            // branches and sends nothing.
            if (args[0].equals("admin") && sender.hasPermission(Language.COMMAND_PERMISSION_PREFIX + "admin")) {
                int pageNumber = 1;

                // A page number is read only when exactly two arguments are given, so with three
                // or more the page stays 1.
                if (args.length == 2 && args[1] != null) {
                    // Non-numeric input such as "two" is rejected here before Integer.parseInt
                    // could throw on it.
                    if (!StringUtils.isInteger(args[1])) {
                        sender.sendMessage(Language.PREFIX + Color.translate("&c<page> is not a number!").replace("<page>", args[1]));
                        return;
                    }

                    pageNumber = Integer.parseInt(args[1]);
                }

                List<String> help = Language.HELP_ADMIN_MESSAGE.get(pageNumber);

                // A null result means no help page is stored under that number, and the sender is
                // told so instead of being sent an empty page.
                if (help == null) {
                    sender.sendMessage(Language.PREFIX + Color.translate("&c<page> doesn't exists!").replace("<page>", "" + pageNumber));
                    return;
                }
                help.forEach(sender::sendMessage);
            } else if (args[0].equals("staff") && sender.hasPermission(Language.COMMAND_PERMISSION_PREFIX + "staff")) {
                int pageNumber = 1;

                if (args.length == 2 && args[1] != null) {
                    if (!StringUtils.isInteger(args[1])) {
                        sender.sendMessage(Language.PREFIX + Color.translate("&c<page> is not a number!").replace("<page>", args[1]));
                        return;
                    }

                    pageNumber = Integer.parseInt(args[1]);
                }

                List<String> help = Language.HELP_STAFF_MESSAGE.get(pageNumber);

                if (help == null) {
                    sender.sendMessage(Language.PREFIX + Color.translate("&c<page> doesn't exists!").replace("<page>", "" + pageNumber));
                    return;
                }
                help.forEach(sender::sendMessage);
            } else if (args[0].equals("lead") && sender.hasPermission(Language.COMMAND_PERMISSION_PREFIX + "lead")) {
                int pageNumber = 1;

                if (args.length == 2 && args[1] != null) {
                    if (!StringUtils.isInteger(args[1])) {
                        sender.sendMessage(Language.PREFIX + Color.translate("&c<page> is not a number!").replace("<page>", args[1]));
                        return;
                    }

                    pageNumber = Integer.parseInt(args[1]);
                }

                List<String> help = Language.HELP_LEAD_MESSAGE.get(pageNumber);

                if (help == null) {
                    sender.sendMessage(Language.PREFIX + Color.translate("&c<page> doesn't exists!").replace("<page>", "" + pageNumber));
                    return;
                }
                help.forEach(sender::sendMessage);
            }
        }
    }
}
