/*
 * Provides an admin command that reports the stored boosting settings for one BoostingType. The
 * arguments are checked in order: help, then subcommand, then argument count, then type name. The
 * type's BoostingValue is then read from the boosting manager's config map, and its buffer time
 * and detection threshold are sent back.
 */
package com.telberix.uhcf.handlers.boosting.commands;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.commands.manager.BaseCommand;
import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.handlers.boosting.BoostingType;
import com.telberix.uhcf.handlers.boosting.config.BoostingValue;

import java.util.Arrays;

import org.bukkit.command.CommandSender;

public class SetBoostingValues extends BaseCommand {

    public SetBoostingValues() {
        // Registers under the name boosting with three aliases, gated by the admin permission
        // built from the language permission prefix.
        super("boosting", Arrays.asList("boost", "boosting", "boostingvalues"),
                Language.COMMAND_PERMISSION_PREFIX + "admin");
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        if (args == null || args.length == 0 || args[0].equalsIgnoreCase("help")) {
            sender.sendMessage("Usage: /boosting get <boostingType>");
            return;
        }

        if (args[0].equalsIgnoreCase("get")) {
           if (args.length != 2) {
               sender.sendMessage("Wrong input, do: /boosting <boostingType>");
               return;
           }

           if (!isBoostingType(args[1])) {
               sender.sendMessage("This isn't a boosting type.");
               return;
           }

           // isBoostingType has already accepted this uppercased name, so valueOf cannot throw
           // here; for example player_deaths resolves to PLAYER_DEATHS.
           BoostingType boostingType = BoostingType.valueOf(args[1].toUpperCase());
           BoostingValue boostingValue = UHCF.getInstance().getBoostingManager().getBoostingConfigMap().get(boostingType);

           sender.sendMessage("Boosting Type: " + boostingType.name());
           sender.sendMessage("Buffer Time in Millis: " + boostingValue.getBufferTimeInMillis());
           sender.sendMessage("Buffer detection threshold: " + boostingValue.getBufferDetectionThreshold());
        } else {
            sender.sendMessage("Wrong usage do: /boosting help");
        }
    }

    /**
     * Returns true when the name, ignoring case, matches a BoostingType constant; an unknown name
     * or a null string throws, and the catch turns that into false.
     */
    public static boolean isBoostingType(String string) {
        try {
            BoostingType.valueOf(string.toUpperCase());
            return true;
        } catch (Exception ignored) {
            return false;
        }
    }
}
