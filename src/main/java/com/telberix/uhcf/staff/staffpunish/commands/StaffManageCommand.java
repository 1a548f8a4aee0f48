/*
 * Opens the staff punishment menu for a named target, and the menu takes its categories from the
 * StaffManager. Only a player may run it, with exactly one argument naming someone who has played
 * before; any other argument count gets a usage message.
 */
package com.telberix.uhcf.staff.staffpunish.commands;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.commands.manager.BaseCommand;
import com.telberix.uhcf.data.configs.Commands;
import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.staff.staffpunish.StaffManager;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class StaffManageCommand extends BaseCommand {


    public StaffManageCommand() {
        super(Commands.STAFF_MANAGE_MANAGE_COMMAND, Commands.STAFF_MANAGE_MANAGE_COMMAND_ALIASES, Language.COMMAND_PERMISSION_PREFIX + "staff", true);
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        // The cast below relies on this check returning false for any sender that is not a player.
        if(!checkConsoleSender(sender)) return;

        Player player = (Player) sender;

        if(args.length == 1) {
            OfflinePlayer targetOffline = Bukkit.getOfflinePlayer(args[0]);
            // Unknown names get the same message as the blacklist commands.
            if(!targetOffline.hasPlayedBefore()) {
                sender.sendMessage(Language.STAFFMANAGE_PREFIX + Language.STAFF_MANAGE_BLACKLIST_PLAYER_DOESNT_EXIST);
                return;
            }
            StaffManager staffManager = UHCF.getInstance().getStaffManager();

            staffManager.openStaffManager(player, targetOffline);
        } else {
            player.sendMessage(ChatColor.RED + "Please use the command like this: /" + Commands.STAFF_MANAGE_MANAGE_COMMAND + " <target>");
        }

    }
}
