/*
 * Shows a staff member's command history for a named player, delegating the lookup and display to
 * StaffLogsController.
 */
package com.telberix.uhcf.commands.admin;

import com.telberix.uhcf.commands.manager.BaseCommand;
import com.telberix.uhcf.data.activitylogs.controllers.StaffLogsController;
import com.telberix.uhcf.utils.Color;

import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class StaffLogsCommand extends BaseCommand {

    public StaffLogsCommand() {
        super("stafflog", Arrays.asList("stafflogs"), true);
        // Marks the command for asynchronous execution by the base command.
        this.setExecuteAsync(true);
    }

    @Override
    public void execute(CommandSender sender, String[] args) {

        // The cast assumes a player sender.
        Player player = (Player) sender;
        StaffLogsController staffLogsController = StaffLogsController.getInstance();

        if (args.length == 0) {
            player.sendMessage(Color.translate("&c&lHistory &8» &eUsage: &f/stafflog <player>"));
            return;
        }

        // With one or two arguments the whole array goes to the controller, which may read the
        // second; three or more do nothing.
        if (args.length == 1 || args.length == 2) {
            // The player is looked up by name even when offline.
            OfflinePlayer target = Bukkit.getOfflinePlayer(args[0]);

            if (target == null) {
                player.sendMessage(Color.translate("&c&lHistory &8» &ePlayer: &f<player> doesn't exists!".replace("<player>", args[0])));
                return;
            }

            staffLogsController.showStaffPlayerCommandHistory(player, target, args);
        }
    }
}
