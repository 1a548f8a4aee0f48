/*
 * Handles a /list command (alias discordlist) whose body follows the same path as /link. It looks
 * up the player's DiscordUser, rejects a token issued 20 or more seconds ago per getLinkLastTime,
 * then calls completeLinking with the single argument. Unlike /link it does not compare the
 * DiscordUser's player id with the sender's UUID.
 */
package com.telberix.uhcf.integration.discord.command.player;

import com.telberix.uhcf.commands.manager.BaseCommand;
import com.telberix.uhcf.integration.discord.DiscordManager;
import com.telberix.uhcf.integration.discord.object.DiscordUser;
import com.telberix.uhcf.utils.Color;

import java.util.Collections;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class DiscordListCommand extends BaseCommand {
    private final DiscordManager discordManager;

    public DiscordListCommand() {
        super("list",
                Collections.singletonList("discordlist"));
        discordManager = DiscordManager.getInstance();
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        if (!checkConsoleSender(sender))
            return;
        Player player = (Player) sender;

        // Exactly one argument is required; zero, or two or more, fall through to the usage
        // message.
        if (args.length == 1) {
            DiscordUser discordUser = discordManager.getDiscordUserByPlayer(player);

            if (discordUser == null) {
                player.sendMessage(Color.translate("&5&lDiscord Linker &8» &cGo to our discord in channel #link and link your discord!"));
                return;
            }

            int differenceTokenTime = (int) ((System.currentTimeMillis() - discordUser.getLinkLastTime()) / 1000);
            String linkToken = String.valueOf(args[0]);

            if (differenceTokenTime >= (20)) {
                player.sendMessage(Color.translate("&e&lLinker &8» &cYour token has been expired! Ask for a new token."));
                return;
            }

            // Only a true result from completeLinking produces a reply here.
            if (discordUser.completeLinking(player, linkToken)) {
                player.sendMessage(Color.translate("&e&lLinker &8» &aYou have succesfully linked your discord account!"));
            }
        } else {
            player.sendMessage(Color.translate("&5&lDISAdmin &8» &eUsage: &f/link <token>"));
        }

    }
}
