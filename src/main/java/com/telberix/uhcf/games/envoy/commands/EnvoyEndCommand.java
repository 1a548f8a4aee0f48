/*
 * Resolves the name twice: once among the defined envoys in the manager and once among the
 * controller's running envoys. Only an envoy found in both places is handed to stopEnvoy.
 */
package com.telberix.uhcf.games.envoy.commands;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.commands.manager.SubCommand;
import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.games.envoy.EnvoyData;
import com.telberix.uhcf.games.envoy.RunningEnvoy;
import com.telberix.uhcf.utils.MessageUtil;

import org.bukkit.command.CommandSender;

/**
 * Subcommand "/envoy end <name>". It checks that the envoy exists and is running, stops it, then
 * broadcasts the ended message.
 */
public class EnvoyEndCommand extends SubCommand {
    EnvoyEndCommand() {
        super("end", Language.COMMAND_PERMISSION_PREFIX + "admin");
    }

    @Override
    public void execute(CommandSender sender, String[] args) {

        if (args.length == 0) {
            sender.sendMessage(Language.KOTH_PREFIX + Language.KOTH_END_USAGE);
            return;
        }

        EnvoyData envoy = UHCF.getInstance().getEnvoyController().getEnvoyManager().getEnvoyByName(args[0]);

        if (envoy == null) {
            sender.sendMessage(Language.KOTH_PREFIX + Language.KOTH_EXCEPTION_DOESNT_EXIST.replace("<envoy>", args[0]));
            return;
        }

        // This is a second lookup by the raw argument, so a defined envoy that is idle gets the
        // not-running reply.
        RunningEnvoy runningEnvoy = UHCF.getInstance().getEnvoyController().getRunningEnvoyByName(args[0]);

        if (runningEnvoy == null) {
            sender.sendMessage(Language.KOTH_PREFIX + Language.KOTH_EXCEPTION_NOT_RUNNING.replace("<envoy>", envoy.getName()));
            return;
        }

        // The controller is given the RunningEnvoy instance, not the EnvoyData.
        UHCF.getInstance().getEnvoyController().stopEnvoy(runningEnvoy);

        // The error replies go only to the sender, but this notice goes through
        // MessageUtil.sendMessage with no recipient and shows the stored envoy name.
        MessageUtil.sendMessage(Language.KOTH_PREFIX + Language.KOTH_END_ENDED.replace("<envoy>", envoy.getName()));
    }
}
