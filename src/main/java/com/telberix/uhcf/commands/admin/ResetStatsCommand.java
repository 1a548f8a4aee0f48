/*
 * Admin command that resets an online player's stats through UserdataManager and tells both the
 * sender and the player.
 */
package com.telberix.uhcf.commands.admin;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.commands.manager.BaseCommand;
import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.data.userdata.UserdataManager;
import com.telberix.uhcf.data.userdata.type.Userdata;
import com.telberix.uhcf.utils.Color;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ResetStatsCommand extends BaseCommand {

    public ResetStatsCommand() {
        super("resetstats", Language.COMMAND_PERMISSION_PREFIX + "admin");
    }

    @Override
    public void execute(CommandSender sender, String[] args) {

        // Exactly one argument, the player name, is required.
        if (args.length != 1) {

            String usage = Color.translate("&c&lStats &8» &eUsage: &f/resetstats <name>&f.");

            sender.sendMessage(usage);

            return;
        }

        String targetName = args[0];

        Player target = Bukkit.getPlayer(targetName);

        // Unknown or offline names stop here, so resetStats is only called for an online player's
        // userdata.
        if (target == null || !target.isOnline()) {

            // The typed name is substituted before colour translation, so colour codes inside it
            // are translated too.
            String notOnline = Color.translate("&c&lStats &8» &fPlayer &b<name> doesn't exists or is not online&f.".replace("<name>", targetName));

            sender.sendMessage(notOnline);

            return;
        }

        UserdataManager userdataManager = UHCF.getInstance().getUserdataManager();
        Userdata targetData = userdataManager.getUserdata(target);

        userdataManager.resetStats(targetData);

        // Uses the resolved player's name, which can differ from the typed one when Bukkit matches
        // a partial name.
        String resetMessageSender = Color.translate("&c&lStats &8» &fYou've resetted the stats for &b<name>&f.".replace("<name>", target.getName()));

        sender.sendMessage(resetMessageSender);

        String resetMessage = Color.translate("&c&lStats &8» &fYour stats has been resetted.");

        target.sendMessage(resetMessage);

    }

}
