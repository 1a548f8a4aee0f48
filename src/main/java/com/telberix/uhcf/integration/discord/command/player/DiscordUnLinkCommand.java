/*
 * Handles /unlink (alias discordunlink) in two modes chosen by argument count. With no arguments
 * the sender unlinks their own account through DiscordUser.completeUnlinkPlayer. With arguments,
 * only holders of the admin permission under Language.COMMAND_PERMISSION_PREFIX may go on. With
 * exactly one argument, the named offline player's DiscordUser is found through DiscordManager and
 * unlinked with completeUnlinkOfflinePlayer.
 */
package com.telberix.uhcf.integration.discord.command.player;

import com.telberix.uhcf.commands.manager.BaseCommand;
import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.integration.discord.DiscordManager;
import com.telberix.uhcf.integration.discord.object.DiscordUser;
import com.telberix.uhcf.utils.Color;

import java.util.Collections;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class DiscordUnLinkCommand extends BaseCommand {

    private final DiscordManager discordManager;

    public DiscordUnLinkCommand() {
        super("unlink",
                Collections.singletonList("discordunlink"));
        discordManager = DiscordManager.getInstance();
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        if (!checkConsoleSender(sender))
            return;
        Player player = (Player) sender;

        if (args.length == 0) {
            DiscordUser discordUser = discordManager.getDiscordUserByPlayer(player);

            if (discordUser == null) {
                player.sendMessage(Color.translate("&5&lDiscord Linker &8» &cThis account isn't linked yet!"));
                return;
            }

            if (discordUser.completeUnlinkPlayer(player)) {
                player.sendMessage(Color.translate("&5&lDiscord Linker &8» &aYou have succesfully un-linked your discord account!"));
            }
        } else {
            // A sender without the admin permission who passes any argument only gets the
            // self-unlink usage, so they cannot target another player.
            if (!player.hasPermission(Language.COMMAND_PERMISSION_PREFIX + "admin")) {
                player.sendMessage(Color.translate("&5&lDiscord Linker &8» &eUsage: &f/unlink"));
                return;
            }

            // This usage line is sent on every admin call with arguments, before the one-argument
            // case below is tried.
            player.sendMessage(Color.translate("&5&lDiscord Linker &8» &eUsage: &f/unlink <name>"));

            if (args.length == 1) {
                String targetName = args[0];
                OfflinePlayer offlineTarget = Bukkit.getOfflinePlayer(targetName);
                // When no DiscordUser exists for the target, the null check below short-circuits,
                // so nothing is unlinked and no message is sent.
                DiscordUser discordUser = discordManager.getDiscordUserByOfflinePlayer(offlineTarget);

                if (discordUser != null && discordUser.completeUnlinkOfflinePlayer(player)) {
                    player.sendMessage(Color.translate("&5&lDiscord Linker &8» &aYou have succesfully un-linked the discord of &f<name>&a!".replace("<name>", offlineTarget.getName())));
                }
            }
        }
    }
}
