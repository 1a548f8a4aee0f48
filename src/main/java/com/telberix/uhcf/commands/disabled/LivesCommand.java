/*
 * Parses the lives command by first branching on the number of arguments and then on the
 * lower-cased subcommand. With one or two arguments, add and set check their own permission and
 * then reply with their usage line. The check and revive branches with two arguments, and the
 * send, add and set branches with three, resolve the player named in args[1] and validate it
 * through checkOfflinePlayer, then stop. Any unmatched subcommand or argument count prints the
 * multi-line general usage.
 */
package com.telberix.uhcf.commands.disabled;

import com.telberix.uhcf.commands.manager.BaseCommand;
import com.telberix.uhcf.data.configs.Language;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;

public class LivesCommand extends BaseCommand {

    public LivesCommand() {
        super("lives");
        // execute looks players up by name with Bukkit.getOfflinePlayer(String), and that call can
        // block while it fetches a profile.
        setExecuteAsync(true);
    }

    @Override
    public void execute(CommandSender context, String[] args) {
        // The argument count picks the branch before the subcommand does. "lives add Steve" has
        // three arguments and reaches the case 3 add branch, while "lives add" reaches the case 1
        // add branch and gets only the usage line.
        switch (args.length) {
            case 1: {
                // Lower-casing makes subcommands case-insensitive. With one argument, check simply
                // breaks and sends nothing.
                switch (args[0].toLowerCase()) {
                    case "check": {
                        break;
                    }
                    case "add": {
                        // A false result returns before the usage line, so a sender without
                        // permission never sees the add syntax.
                        if (!checkPermission(context, Language.COMMAND_PERMISSION_PREFIX + "lives.add")) return;
                        context.sendMessage(Language.PREFIX + Language.LIVES_ADD_USAGE);
                        break;
                    }
                    case "set": {
                        if (!checkPermission(context, Language.COMMAND_PERMISSION_PREFIX + "lives.set")) return;
                        context.sendMessage(Language.PREFIX + Language.LIVES_SET_USAGE);
                        break;
                    }
                    default: {
                        // Unknown words land here, and so does revive when it has only one
                        // argument, because no one-argument revive case exists. Each line of
                        // LIVES_USAGE is sent as its own message.
                        Language.LIVES_USAGE.forEach(context::sendMessage);
                        break;
                    }
                }

                break;
            }

            // With two arguments, add and set still reply only with their usage line, as they do
            // with one.
            case 2: {
                switch (args[0].toLowerCase()) {
                    case "check": {
                        // Bukkit returns an OfflinePlayer object even for a name that has never
                        // joined. Validation is therefore left to checkOfflinePlayer, which also
                        // gets the raw name for its messages.
                        OfflinePlayer target = Bukkit.getOfflinePlayer(args[1]);

                        if (!checkOfflinePlayer(context, target, args[1])) return;

                        break;
                    }


                    case "revive": {
                        OfflinePlayer target = Bukkit.getOfflinePlayer(args[1]);

                        if (!checkOfflinePlayer(context, target, args[1])) return;

                        break;
                    }


                    case "add": {
                        if (!checkPermission(context, Language.COMMAND_PERMISSION_PREFIX + "lives.add")) return;
                        context.sendMessage(Language.PREFIX + Language.LIVES_ADD_USAGE);
                        break;
                    }
                    case "set": {
                        if (!checkPermission(context, Language.COMMAND_PERMISSION_PREFIX + "lives.set")) return;
                        context.sendMessage(Language.PREFIX + Language.LIVES_SET_USAGE);
                        break;
                    }
                    default: {
                        Language.LIVES_USAGE.forEach(context::sendMessage);
                        break;
                    }
                }

                break;
            }


            // In every three-argument branch only args[1] is resolved; args[2] is not read.
            case 3: {
                switch (args[0].toLowerCase()) {
                    case "send": {
                        OfflinePlayer from = Bukkit.getOfflinePlayer(args[1]);
                        if (!checkOfflinePlayer(context, from, args[1])) return;

                        break;
                    }

                    case "add": {
                        // The permission is checked before the name lookup, so a sender without
                        // permission never triggers a player resolution.
                        if (!checkPermission(context, Language.COMMAND_PERMISSION_PREFIX + "lives.add")) return;

                        OfflinePlayer to = Bukkit.getOfflinePlayer(args[1]);
                        if (!checkOfflinePlayer(context, to, args[1])) return;

                        break;
                    }
                    case "set": {
                        if (!checkPermission(context, Language.COMMAND_PERMISSION_PREFIX + "lives.set")) return;

                        OfflinePlayer to = Bukkit.getOfflinePlayer(args[1]);
                        if (!checkOfflinePlayer(context, to, args[1])) return;

                        break;
                    }
                    default: {
                        Language.LIVES_USAGE.forEach(context::sendMessage);
                        break;
                    }
                }

                break;
            }

            // Reached with zero arguments or more than three, and sends the same general usage as
            // an unknown subcommand.
            default: {
                Language.LIVES_USAGE.forEach(context::sendMessage);
                break;
            }

        }
    }
}
