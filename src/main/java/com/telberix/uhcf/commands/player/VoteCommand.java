/*
 * Sends the sender a chat message with three vote entries. The entries come from a template whose
 * placeholders are replaced with fixed addresses, and the result goes through Color.translate.
 */
package com.telberix.uhcf.commands.player;

import com.telberix.uhcf.commands.manager.BaseCommand;
import com.telberix.uhcf.utils.Color;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class VoteCommand extends BaseCommand {

    public VoteCommand() {
        super("vote", true);
        setExecuteAsync(true);
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        // The cast throws ClassCastException for any sender reaching this method that is not a
        // Player.
        Player player = (Player) sender;
        // Replacement runs on the raw template, so the substituted addresses pass through
        // Color.translate along with the colour codes.
        player.sendMessage(Color.translate(("\n" +
                "&e&lVote &8» &fReceive &bDaily Keys &fby &bvoting &fon the links below&f:\n" +
                "&e&lVote &8» &f#1 - &e<link1>\n" +
                "&e&lVote &8» &f#2 - &e<link2>\n" +
                "&e&lVote &8» &f#3 - &e<link3>" +
                "\n\n ").replace("<link1>", "https://minecraftservers.org/server/596781")
                .replace("<link2>", "https://minecraft-mp.com/server-s270693")
                .replace("<link3>", "https://namemc.com/server/play.blockrealm.example")
                ));
    }

    private boolean votedNameMc(Player player) {
        return false;
    }

}
