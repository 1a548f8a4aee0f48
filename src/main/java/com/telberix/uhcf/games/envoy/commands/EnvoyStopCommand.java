/*
 * Stops one running envoy by name, with the same checks and controller call as the end subcommand.
 * Only the notice is different: the stopped notice names both the sender and the envoy.
 */
package com.telberix.uhcf.games.envoy.commands;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.commands.manager.SubCommand;
import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.games.envoy.EnvoyData;
import com.telberix.uhcf.games.envoy.RunningEnvoy;
import com.telberix.uhcf.utils.MessageUtil;

import org.bukkit.command.CommandSender;

public class EnvoyStopCommand extends SubCommand {
    EnvoyStopCommand() {
        super("stop", Language.COMMAND_PERMISSION_PREFIX + "admin");
    }

    @Override
    public void execute(CommandSender sender, String[] args) {

        if (args.length == 0) {
            sender.sendMessage(Language.KOTH_PREFIX + Language.KOTH_STOP_USAGE);
            return;
        }

        EnvoyData envoy = UHCF.getInstance().getEnvoyController().getEnvoyManager().getEnvoyByName(args[0]);

        if (envoy == null) {
            sender.sendMessage(Language.KOTH_PREFIX + Language.KOTH_EXCEPTION_DOESNT_EXIST.replace("<envoy>", args[0]));
            return;
        }

        // The running envoy is looked up by the raw argument, so a defined but idle envoy gets the
        // not-running reply.
        RunningEnvoy runningEnvoy = UHCF.getInstance().getEnvoyController().getRunningEnvoyByName(args[0]);

        if (runningEnvoy == null) {
            sender.sendMessage(Language.KOTH_PREFIX + Language.KOTH_EXCEPTION_NOT_RUNNING.replace("<envoy>", envoy.getName()));
            return;
        }

        // stopEnvoy takes the RunningEnvoy found above, not the stored EnvoyData.
        UHCF.getInstance().getEnvoyController().stopEnvoy(runningEnvoy);

        // Both placeholders are filled, <player> with the sender's name and <envoy> with the
        // stored envoy name.
        MessageUtil.sendMessage(Language.KOTH_PREFIX + Language.KOTH_STOP_STOPPED.replace("<player>", sender.getName()).replace("<envoy>", envoy.getName()));

    }
}
