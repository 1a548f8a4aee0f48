/*
 * Answers the discord command with one colored chat line pointing players to the server's Discord
 * for updates. Arguments are ignored and the sender is cast to a player.
 */
package com.telberix.uhcf.commands.player;

import com.telberix.uhcf.commands.manager.BaseCommand;
import com.telberix.uhcf.utils.Color;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class DiscordCommand extends BaseCommand {

    public DiscordCommand() {
        super("discord", true);
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        Player player = (Player) sender;

        String discordMsg = Color.translate("&5&lDiscord &8» &fReceive updates and more on&8: &ediscord.mcserver.example");
        player.sendMessage(discordMsg);
    }

}
