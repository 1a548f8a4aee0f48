/*
 * Blacklists a player by name. It builds a reason from the remaining arguments and adds the player
 * to the StaffManager's blacklist. If the player is online, it kicks them, records their current
 * address and broadcasts the ban. With no arguments it does nothing.
 */
package com.telberix.uhcf.staff.staffpunish.commands;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.commands.manager.BaseCommand;
import com.telberix.uhcf.data.configs.Commands;
import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.staff.staffpunish.framework.BlacklistedUser;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class BlacklistCommand extends BaseCommand {

    public BlacklistCommand() {
        super(Commands.STAFF_MANAGE_BLACKLIST_COMMAND, Language.COMMAND_PERMISSION_PREFIX + "admin", false);
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        if(args.length >= 1) {
                OfflinePlayer offlinePlayer = Bukkit.getOfflinePlayer(args[0]);
                // Names never seen on the server are rejected before anything is stored.
                if(!offlinePlayer.hasPlayedBefore()) {
                    sender.sendMessage(Language.STAFFMANAGE_PREFIX + Language.STAFF_MANAGE_BLACKLIST_PLAYER_DOESNT_EXIST);
                    return;
                }

                String cmd = "ipban ";
                String reason = "";
                // Each argument after the name is appended with a trailing space; "/blacklist
                // Steve hacking client" gives the reason "hacking client " and the command string
                // "ipban hacking client -s".
                for(int i = 1; i<args.length;i++) {
                    reason += args[i] + " ";
                }

                // A false result from the save is reported as the player already being banned.
                if(UHCF.getInstance().getStaffManager().blacklist(offlinePlayer, reason, cmd + reason + "-s")) {
                    if (offlinePlayer.isOnline()) {
                        Player player = offlinePlayer.getPlayer();
                        blackListPlayerFromServer(player, reason);
                        // The lookup comes after blacklist, which put this user in the cache, so
                        // it finds the new entry; setIpAddress then rewrites the stored record
                        // with the address.
                        BlacklistedUser blacklistedUser = UHCF.getInstance().getStaffManager().getBlacklistedUser(player.getUniqueId());
                        blacklistedUser.setIpAddress(player.getAddress().getAddress().getHostAddress());
                        sendBlackListBroadcastMessage(player, reason);
                    }
                } else {
                    sender.sendMessage(Language.STAFFMANAGE_PREFIX + Language.STAFF_MANAGE_BLACKLIST_ALREADY_BANNED.replace("<player>", offlinePlayer.getName()));
                }
        }
    }

    private void blackListPlayerFromServer(Player player, String reason) {
        // kickPlayer is called once for each configured line, with <reason> and <player> filled
        // in.
        Language.STAFF_MANAGE_BLACKLIST_PUNISH_REASON.forEach(line -> {
            player.kickPlayer(line.replace("<reason>", "" + reason).replace("<player>", player.getName()));
        });
    }

    private void sendBlackListBroadcastMessage(Player player, String reason) {
        Language.STAFF_MANAGE_BLACKLIST_BROADCAST.forEach(line -> {
            Bukkit.broadcastMessage(line.replace("<player>", player.getName()).replace("<reason>", reason));
        });
    }
}
