/*
 * Starts or stops end of the world: stop ends it at once, while start parses a countdown, a
 * deathban delay and a koth name before handing them to EotwController's pre-EOTW task.
 */
package com.telberix.uhcf.commands.admin;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.commands.manager.BaseCommand;
import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.games.koth.KothData;
import com.telberix.uhcf.utils.Color;
import com.telberix.uhcf.utils.StringUtils;
import com.telberix.uhcf.world.map.eotw.EotwController;

import org.bukkit.command.CommandSender;

public class EotwCommand extends BaseCommand {

    public EotwCommand() {
        super("eotw", Language.COMMAND_PERMISSION_PREFIX + "admin");
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        // stop matches in any case and needs exactly one argument.
        if (args.length == 1 && "stop".equalsIgnoreCase(args[0])) {
            EotwController.getInstance().stopEotw(sender);
            return;
        }

        // start must match exactly in lower case; arguments past the fourth are ignored.
        if (args.length >= 4 && "start".equals(args[0])) {

            // A non-operator using start gets no message and nothing happens.
            if (sender.isOp()) {

                // parseSeconds signals an unparseable duration with -1, checked for both durations
                // before the koth lookup.
                int timeBeforeStart = StringUtils.parseSeconds(args[1]);

                if (timeBeforeStart == -1) {
                    sender.sendMessage(Language.KIT_PREFIX + Language.COMMANDS_INVALID_DURATION);
                    return;
                }

                int timeBeforeDeathban = StringUtils.parseSeconds(args[2]);

                if (timeBeforeDeathban == -1) {
                    sender.sendMessage(Language.KIT_PREFIX + Language.COMMANDS_INVALID_DURATION);
                    return;
                }

                KothData kothData = UHCF.getInstance().getKothManager().getKoth(args[3]);

                if (kothData == null) {
                    sender.sendMessage(Language.KOTH_PREFIX + Color.translate("&cThis koth name <name> doesn't exists!".replace("<name>", args[3])));
                    return;
                }

                EotwController.getInstance().startPreEotwTask(sender, timeBeforeStart, timeBeforeDeathban, kothData);
            }
            return;
        }

        // Any other input, including a wrong argument count, prints the configured usage lines.
        Language.EOTW_COMMAND_USAGE.forEach(sender::sendMessage);
    }

}
