/*
 * Stops one named KOTH by resolving the name to stored KOTH data, then to its running instance,
 * and only then calling KothManager.stopKoth and announcing who stopped it.
 */
package com.telberix.uhcf.games.koth.commands;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.commands.manager.SubCommand;
import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.games.koth.KothData;
import com.telberix.uhcf.games.koth.KothManager;
import com.telberix.uhcf.games.koth.RunningKoth;
import com.telberix.uhcf.utils.MessageUtil;

import org.bukkit.command.CommandSender;

/**
 * "/koth stop <name>": stops one running KOTH without a winner.
 */
public class KothStopCommand extends SubCommand {

    KothStopCommand() {
        super("stop", Language.COMMAND_PERMISSION_PREFIX + "admin");
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        if (args.length == 0) {
            sender.sendMessage(Language.KOTH_PREFIX + Language.KOTH_STOP_USAGE);
            return;
        }

        KothManager kothManager = UHCF.getInstance().getKothManager();

        // Two separate checks give two messages: one for a name with no stored KOTH, and one for a
        // stored KOTH that is not running now.
        KothData kothData = kothManager.getKoth(args[0]);
        if (kothData == null) {
            sender.sendMessage(Language.KOTH_PREFIX + Language.KOTH_EXCEPTION_DOESNT_EXIST.replace("<envoy>", args[0]));
            return;
        }

        RunningKoth runningKoth = kothManager.getRunningKoth(kothData.getName());
        if (runningKoth == null) {
            sender.sendMessage(Language.KOTH_PREFIX + Language.KOTH_EXCEPTION_NOT_RUNNING.replace("<envoy>", kothData.getName()));
            return;
        }

        kothManager.stopKoth(runningKoth);

        // Both placeholders are filled, <player> with the sender's name and <envoy> with the
        // stored KOTH name.
        MessageUtil.sendMessage(Language.KOTH_PREFIX + Language.KOTH_STOP_STOPPED.replace("<player>", sender.getName()).replace("<envoy>", kothData.getName()));
    }
}
