/*
 * Removes a player from the blacklist by name, through the StaffManager, which updates both the
 * cache and the stored record.
 */
package com.telberix.uhcf.staff.staffpunish.commands;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.commands.manager.BaseCommand;
import com.telberix.uhcf.data.configs.Commands;
import com.telberix.uhcf.data.configs.Language;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;

public class UnBlacklistCommand extends BaseCommand {

    public UnBlacklistCommand() {
        super(Commands.STAFF_MANAGE_UNBLACKLIST_COMMAND, Language.COMMAND_PERMISSION_PREFIX + "admin",  false);
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        // Without a name it returns without sending any message.
        if(args.length < 1) return;

        OfflinePlayer offlinePlayer = Bukkit.getOfflinePlayer(args[0]);
        if(!offlinePlayer.hasPlayedBefore()) {
            sender.sendMessage(Language.STAFFMANAGE_PREFIX + Language.STAFF_MANAGE_BLACKLIST_PLAYER_DOESNT_EXIST);
            return;
        }
        UHCF.getInstance().getStaffManager().unBlacklist(offlinePlayer);
        // The confirmation is sent even when the player was not blacklisted, since unBlacklist
        // reports nothing back.
        sender.sendMessage(Language.STAFFMANAGE_PREFIX + Language.STAFF_MANAGE_PLAYER_IS_UNBLACKLISTED.replace("<player>", offlinePlayer.getName()));
    }
}
