/*
 * Starts an envoy by name after three checks in a fixed order: the controller's limit on running
 * envoys, whether the name is defined in the envoy manager, and whether a running envoy already
 * has that name. Only when every check passes does the controller's startEnvoy receive the
 * EnvoyData. This command sends no success reply of its own.
 */
package com.telberix.uhcf.games.envoy.commands;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.commands.manager.SubCommand;
import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.games.envoy.EnvoyData;
import com.telberix.uhcf.games.envoy.RunningEnvoy;

import org.bukkit.command.CommandSender;

public class EnvoyStartCommand extends SubCommand {
    EnvoyStartCommand() {
        super("start", Language.COMMAND_PERMISSION_PREFIX + "admin");
    }

    @Override
    public void execute(CommandSender sender, String[] args) {

        if (args.length == 0) {
            sender.sendMessage(Language.KOTH_PREFIX + Language.KOTH_START_USAGE);
            return;
        }

        // The running-envoy cap is checked before the name is even resolved.
        if (UHCF.getInstance().getEnvoyController().isMaxEnvoysRunningReached()){
            sender.sendMessage(Language.KOTH_PREFIX + Language.KOTH_EXCEPTION_MAX_RUNNING_KOTHS_AMOUNT_REACHED);
            return;
        }

        // This lookup is reached only when the limit has not been hit, so an unknown name is
        // reported only in that case.
        EnvoyData envoy = UHCF.getInstance().getEnvoyController().getEnvoyManager().getEnvoyByName(args[0]);

        if (envoy == null) {
            sender.sendMessage(Language.KOTH_PREFIX + Language.KOTH_EXCEPTION_DOESNT_EXIST.replace("<envoy>", args[0]));
            return;
        }

        RunningEnvoy runningEnvoy = UHCF.getInstance().getEnvoyController().getRunningEnvoyByName(args[0]);

        // Starting an envoy that is already running is refused, so this command never creates a
        // second running instance of the same envoy.
        if (runningEnvoy != null) {

            sender.sendMessage(Language.KOTH_PREFIX + Language.KOTH_START_ALREADY_RUNNING.replace("<envoy>", envoy.getName()));

            return;
        }

        // Nothing is sent to the sender after startEnvoy returns.
        UHCF.getInstance().getEnvoyController().startEnvoy(envoy);

    }
}
