/*
 * Refuses logins from blacklisted players at PlayerLoginEvent, checking both the player and the
 * connecting address through the staff manager. A match ends the login with a banned result, and
 * the kick message shows the record's reason, name and elapsed time.
 */
package com.telberix.uhcf.staff.staffpunish.listeners;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.staff.staffpunish.framework.BlacklistedUser;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerLoginEvent;

public class PlayerJoinListener implements Listener {

    @EventHandler
    public void onJoin(PlayerLoginEvent event) {
        Player player = event.getPlayer();
        // getRealAddress gives the address the connection actually came from, turned into text for
        // address-based lookups.
        String ipAddress = event.getRealAddress().getHostAddress();

        if (UHCF.getInstance().getStaffManager().isBlacklisted(player, ipAddress)) {
            // The record stored under the UUID is preferred; the address lookup runs only when no
            // UUID record exists, so a UUID entry's reason wins when both match.
            BlacklistedUser blacklistedUser = UHCF.getInstance().getStaffManager().getBlacklistedUser(player.getUniqueId());
            if (blacklistedUser == null) blacklistedUser = UHCF.getInstance().getStaffManager().getBlacklistedUser(ipAddress);
            event.disallow(PlayerLoginEvent.Result.KICK_BANNED, "§7You're blacklisted from the server!\n\n§7Reason: §f" + blacklistedUser.getReason() + "\n" + "§7§o" + blacklistedUser.getName() + "\n\n§cBlacklisted §4" + blacklistedUser.getFormattedTime() + "§c ago");
        }
    }
}
