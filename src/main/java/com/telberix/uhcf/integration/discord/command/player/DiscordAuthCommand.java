/*
 * Handles the in-game /auth command (alias discordauth), which finishes a staff authentication
 * started from Discord. The player's DiscordUser is fetched from the shared DiscordManager
 * singleton. A token is refused once 20 seconds have passed since getStaffAuthCodeGiven; otherwise
 * it is handed to DiscordUser.completeAuth, and on success the player is removed from the
 * manager's authentication cache.
 */
package com.telberix.uhcf.integration.discord.command.player;

import com.telberix.uhcf.commands.manager.BaseCommand;
import com.telberix.uhcf.integration.discord.DiscordManager;
import com.telberix.uhcf.integration.discord.object.DiscordUser;
import com.telberix.uhcf.utils.Color;

import java.util.Collections;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class DiscordAuthCommand extends BaseCommand {
    private final DiscordManager discordManager;

    public DiscordAuthCommand() {
        super("auth",
                Collections.singletonList("discordauth"));
        discordManager = DiscordManager.getInstance();
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        if (!checkConsoleSender(sender))
            return;
        Player player = (Player) sender;

        if (args.length == 1) {
            DiscordUser discordUser = discordManager.getDiscordUserByPlayer(player);

            if (discordUser == null) {
                player.sendMessage(Color.translate("&d&lAuth &8» &cGo to our discord in channel #staff-commands and authenticate your discord!"));
                return;
            }

            String linkToken = String.valueOf(args[0]);
            // Age in whole seconds since the code was issued; integer division truncates, so
            // 19,999 ms gives 19 and is still accepted while 20,000 ms gives 20 and is refused.
            int differenceTokenTime = (int) ((System.currentTimeMillis() - discordUser.getStaffAuthCodeGiven()) / 1000);

            if (differenceTokenTime >= 20) {
                player.sendMessage(Color.translate("&d&lAuth &8» &cYour token has been expired! Ask for a new token."));
                return;
            }

            if (discordUser.completeAuth(player, linkToken)) {
                // The cache entry is removed only after a successful completeAuth, so a failed or
                // expired attempt leaves it in place.
                discordManager.getAuthenticationCache().remove(player);
                player.sendMessage(Color.translate("&d&lAuth &8» &aYou have succesfully authenticated your discord account!"));
            }
        } else {
            player.sendMessage(Color.translate("&d&lAuth &8» &eUsage: &f/auth <token>"));
        }

    }
}
