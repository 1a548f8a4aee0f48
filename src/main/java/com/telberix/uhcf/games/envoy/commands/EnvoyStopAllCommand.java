/*
 * Stops every running envoy at once through the controller and announces who did it. When the
 * controller's running list is empty, only the sender gets a reply.
 */
package com.telberix.uhcf.games.envoy.commands;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.commands.manager.SubCommand;
import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.utils.MessageUtil;

import org.bukkit.command.CommandSender;

public class EnvoyStopAllCommand extends SubCommand {

    EnvoyStopAllCommand() {
        super("stopall", Language.COMMAND_PERMISSION_PREFIX + "admin");
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        // With no running envoy there is nothing to stop.
        if (UHCF.getInstance().getEnvoyController().getRunningEnvoys().isEmpty()) {
            sender.sendMessage(Language.KOTH_PREFIX + Language.KOTH_STOP_ALL_NO_RUNNING_KOTHS);
            return;
        }

        UHCF.getInstance().getEnvoyController().stopAllEnvoys();

        // <player> is filled with the sender's name, and no envoy names appear in the notice.
        MessageUtil.sendMessage(Language.KOTH_PREFIX + Language.KOTH_STOP_ALL_STOPPED_ALL.replace("<player>", sender.getName()));


    }
}
