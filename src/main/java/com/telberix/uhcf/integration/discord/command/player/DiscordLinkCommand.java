/*
 * Handles the in-game /link command (alias discordlink), which finishes linking a Minecraft
 * account to a Discord user. It fetches the player's DiscordUser from the DiscordManager singleton
 * and requires that its stored player id equals the sender's UUID. It then refuses tokens issued
 * 20 or more seconds ago, counted from getLinkLastTime, and passes the token to
 * DiscordUser.completeLinking.
 */
package com.telberix.uhcf.integration.discord.command.player;

import com.telberix.uhcf.commands.manager.BaseCommand;
import com.telberix.uhcf.integration.discord.DiscordManager;
import com.telberix.uhcf.integration.discord.object.DiscordUser;
import com.telberix.uhcf.utils.Color;

import java.util.Collections;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class DiscordLinkCommand extends BaseCommand {
    private final DiscordManager discordManager;

    public DiscordLinkCommand() {
        super("link",
                Collections.singletonList("discordlink"));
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
                player.sendMessage(Color.translate("&5&lDiscord Linker &8» &cYou didn't start the linking progress.. please go to #bot-commands!"));
                return;
            }

            // Blocks completing a link for a DiscordUser whose recorded player id belongs to
            // another account, even though the lookup started from this player.
            if (!player.getUniqueId().equals(discordUser.getPlayerId())) {
                player.sendMessage(Color.translate("&5&lDiscord Linker &8» &cYour trying to link a account that isn't yours!"));
                return;
            }

            // Seconds since the link code was issued, truncated, so anything from 20,000 ms upward
            // counts as expired.
            int differenceTokenTime = (int) ((System.currentTimeMillis() - discordUser.getLinkLastTime()) / 1000);
            String linkToken = String.valueOf(args[0]);

            if (differenceTokenTime >= (20)) {
                player.sendMessage(Color.translate("&e&lLinker &8» &cYour token has been expired! Ask for a new token."));
                return;
            }

            // The success message depends only on completeLinking's return value; on false nothing
            // is sent from here.
            if (discordUser.completeLinking(player, linkToken)) {
                player.sendMessage(Color.translate("&e&lLinker &8» &aYou have succesfully linked your discord account!"));
            }
        } else {
            player.sendMessage(Color.translate("&5&lDiscord Linker &8» &eUsage: &f/link <token>"));
        }

    }
}
