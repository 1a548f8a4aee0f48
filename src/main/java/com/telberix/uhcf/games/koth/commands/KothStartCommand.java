/*
 * Checks a "/koth start" request in a fixed order (running limit, then existence, then whether
 * that KOTH already runs) and hands the KOTH to KothManager with the configured default cap time.
 */
package com.telberix.uhcf.games.koth.commands;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.commands.manager.SubCommand;
import com.telberix.uhcf.data.configs.Config;
import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.games.koth.KothData;
import com.telberix.uhcf.games.koth.KothManager;

import org.bukkit.command.CommandSender;

/**
 * "/koth start <name>": starts a stored KOTH with the default cap time.
 */
public class KothStartCommand extends SubCommand {

    KothStartCommand() {
        super("start", Language.COMMAND_PERMISSION_PREFIX + "admin");
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        if (args.length == 0) {
            sender.sendMessage(Language.KOTH_PREFIX + Language.KOTH_START_USAGE);
            return;
        }

        KothManager kothManager = UHCF.getInstance().getKothManager();

        // The limit is checked before the name is looked up, so once the cap is reached even an
        // unknown name gets the limit message.
        if (kothManager.isMaxRunningKothsReached()) {
            sender.sendMessage(Language.KOTH_PREFIX + Language.KOTH_EXCEPTION_MAX_RUNNING_KOTHS_AMOUNT_REACHED);
            return;
        }

        KothData kothData = kothManager.getKoth(args[0]);
        if (kothData == null) {
            sender.sendMessage(Language.KOTH_PREFIX + Language.KOTH_EXCEPTION_DOESNT_EXIST.replace("<envoy>", args[0]));
            return;
        }

        // Looked up by kothData.getName(), the name the messages show, not by the typed argument.
        if (kothManager.getRunningKoth(kothData.getName()) != null) {
            sender.sendMessage(Language.KOTH_PREFIX + Language.KOTH_START_ALREADY_RUNNING.replace("<envoy>", kothData.getName()));
            return;
        }

        kothManager.startKoth(kothData, Config.KOTH_DEFAULT_CAP_TIME);
    }
}
