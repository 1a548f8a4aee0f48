/*
 * Shows a player a paged list of the names of players linked to Discord, five per page. It keeps
 * only the linked users, reads an optional page number, and passes the count to an anonymous Page.
 * Page's runBefore, run and runAfter callbacks print the header, each entry and the trailing blank
 * lines.
 */
package com.telberix.uhcf.integration.discord.command.admin;

import com.telberix.uhcf.commands.manager.SubCommand;
import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.integration.discord.DiscordManager;
import com.telberix.uhcf.integration.discord.object.DiscordUser;
import com.telberix.uhcf.utils.Color;
import com.telberix.uhcf.utils.pages.Page;

import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class DiscordListCommand extends SubCommand {

    private final DiscordManager discordManager;

    public DiscordListCommand() {
        super("list", Language.COMMAND_PERMISSION_PREFIX + "admin", true);
        this.discordManager = DiscordManager.getInstance();
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        // The cast to Player below relies on this check turning away senders that are not players.
        if (!checkConsoleSender(sender)) {
            return;
        }

        Player player = (Player) sender;
        // Only linked users are listed; members who never linked have no player.
        List<DiscordUser> discordUsers = discordManager.getDiscordUsers().stream().filter(DiscordUser::isLinked).collect(Collectors.toList());
        if (discordUsers.isEmpty()) {
            player.sendMessage(this.getPrefix() + Color.translate("Could not find any verified users."));
            return;
        }

        int linesEachPage = 5;
        int discordUsersSize = discordUsers.size();
        int currentPage = 1;
        // A non-numeric argument keeps page 1, and zero or negative values are raised to 1, so
        // both "abc" and "-3" show page 1. Numbers above the page count are left to Page to
        // handle.
        if (args.length >= 1) {
            try {
                currentPage = Integer.parseInt(args[0]);
                currentPage = Math.max(currentPage, 1);
            } catch (NumberFormatException ignored) {
            }
        }

        new Page(linesEachPage, discordUsersSize, currentPage) {

            @Override
            public void runBefore() {
                player.sendMessage("\n\n");
                player.sendMessage(Color.translate("Found <size> verified users &8(&b<currentPage>&7/&f<totalPages>&8)"
                        .replace("<size>", "" + discordUsersSize)
                        .replace("<currentPage>", "" + getCurrentPage())
                        .replace("<totalPages>", "" + getTotalPages()))
                );
            }

            @Override
            public void run(int index) {
                DiscordUser discordUserObj = discordUsers.get(index);
                // index is a zero-based position in discordUsers, so the number shown is one
                // higher: index 0 is shown as 1.
                int state = index + 1;
                OfflinePlayer offlinePlayer = Bukkit.getOfflinePlayer(discordUserObj.getPlayerId());

                player.sendMessage(Color.translate(" &8[&f<number>&8] &f<playerName>")
                        .replace("<number>", "" + state)
                        .replace("<playerName>", offlinePlayer.getName())
                );
            }

            @Override
            public void runAfter() {
                player.sendMessage("\n\n");
            }
        };
    }

}
