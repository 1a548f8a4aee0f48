/*
 * Stops all running KOTHs at once through KothManager.stopKoth and announces it with the sender's
 * name filled in for <player>.
 */
package com.telberix.uhcf.games.koth.commands;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.commands.manager.SubCommand;
import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.games.koth.KothManager;
import com.telberix.uhcf.utils.MessageUtil;

import org.bukkit.command.CommandSender;

/**
 * "/koth stopall": stops every running KOTH.
 */
public class KothStopAllCommand extends SubCommand {

    KothStopAllCommand() {
        super("stopall", Language.COMMAND_PERMISSION_PREFIX + "admin");
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        KothManager kothManager = UHCF.getInstance().getKothManager();

        // With nothing running, only the sender is told, and no stop announcement is sent.
        if (kothManager.getRunningKoths().isEmpty()) {
            sender.sendMessage(Language.KOTH_PREFIX + Language.KOTH_STOP_ALL_NO_RUNNING_KOTHS);
            return;
        }

        kothManager.getRunningKoths().forEach(kothManager::stopKoth);

        MessageUtil.sendMessage(Language.KOTH_PREFIX + Language.KOTH_STOP_ALL_STOPPED_ALL.replace("<player>", sender.getName()));
    }
}
