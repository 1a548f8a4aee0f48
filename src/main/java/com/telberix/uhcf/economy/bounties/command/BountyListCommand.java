/*
 * Shows all bounties to a player as pages, sorted from highest to lowest amount, with a header,
 * one clickable line per bounty and a footer. The page size reuses the baltop lines-per-page
 * setting. Each line shows rank, name, amount and time since the bounty was placed. Hovering shows
 * text, and clicking runs /stats for that player.
 */
package com.telberix.uhcf.economy.bounties.command;

import com.telberix.uhcf.commands.manager.BaseCommand;
import com.telberix.uhcf.data.configs.Config;
import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.economy.bounties.BountyController;
import com.telberix.uhcf.economy.bounties.object.Bounty;
import com.telberix.uhcf.utils.Color;
import com.telberix.uhcf.utils.pages.Page;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class BountyListCommand extends BaseCommand {


    public BountyListCommand() {
        super("bounties", Arrays.asList("bountys"), true);

    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        // Non-player senders get no reply.
        if (!(sender instanceof Player)) return;
        Player player = (Player) sender;

        // Copies the map values into a list sorted in descending order of amount, so index 0 is
        // the highest bounty and run(index) can look entries up by position.
        List<Bounty> bounties = BountyController.getInstance().getBountyManager().getBounties().values().stream()
                .sorted(Comparator.comparing(Bounty::getBountyAmount).reversed())
                .collect(Collectors.toList());

        if (bounties.isEmpty()) {
            player.sendMessage(Language.FACTION_PREFIX + Color.translate("&cNo player bounties found."));
            return;
        }

        int linesPerPage = Config.ECONOMY_BALTOP_LINES_EACH_PAGE;
        int linesSize = bounties.size();
        int currentPage = 1;

        if (args.length >= 1) {
            try {
                // A page below 1 is raised to 1, and non-numeric input keeps page 1. Values above
                // the last page are passed to Page unchanged.
                currentPage = Integer.parseInt(args[0]);
                currentPage = Math.max(currentPage, 1);
            } catch (NumberFormatException e) {
                // invalid page number, stay on the first page
            }
        }

        // Page receives the lines per page, the total number of lines and the requested page. Its
        // overridden hooks write the header with page numbers, each entry by index, and the
        // footer.
        new Page(linesPerPage, linesSize, currentPage) {
            @Override
            public void runBefore() {
                Language.BOUNTY_COMMAND_HEADER.forEach(line -> player.sendMessage(line
                        .replace("<page>", getCurrentPage() + "")
                        .replace("<maxPages>", getTotalPages() + ""))
                );
            }

            @Override
            public void run(int index) {
                // index is a position in the sorted list, so the rank shown in the entry is index
                // + 1.
                Bounty bounty = bounties.get(index);

                ComponentBuilder componentBuilder = createClickableMessageByUserData(index, bounty);
                player.spigot().sendMessage(componentBuilder.create());
            }

            @Override
            public void runAfter() {
                Language.BOUNTY_COMMAND_FOOTER.forEach(player::sendMessage);
            }
        };
    }

    private ComponentBuilder createClickableMessageByUserData(int index, Bounty bounty) {
        // Milliseconds between now and getBountySince(), formatted by convertTime for the time
        // placeholder.
        long difference = (System.currentTimeMillis() - bounty.getBountySince());

        ComponentBuilder message = new ComponentBuilder(Language.BOUNTY_COMMAND_BALANCE_ENTRY_DESIGN
                .replace("<index>", (index + 1) + "")
                .replace("<player>", bounty.getPlayerName())
                .replace("<bounty>", bounty.getBountyAmount() + "")
                .replace("<time>", convertTime(difference) + ""));

        String hoverText = Language.BOUNTY_COMMAND_HOVER_TEXT.replace("<player>", bounty.getPlayerName());
        message.event(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(hoverText).create()))
                .event(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/stats " + bounty.getPlayerName()));

        return message;
    }

    /**
     * Splits milliseconds into parts and chooses a format by size: under an hour shows minutes and
     * seconds, under a day adds hours, and anything longer adds days. For 3,725,000 ms this gives
     * 5 seconds, 2 minutes and 1 hour, which is shown as 1h, 2m, 5s.
     */
    public String convertTime(long time) {
        int seconds = (int) (time / 1000) % 60;
        int minutes = (int) ((time / (1000 * 60)) % 60);
        int hours = (int) ((time / (1000 * 60 * 60)) % 24);
        // Days wrap at 30, so 31 days is shown as 1d.
        int days = (int) ((time / (1000 * 60 * 60 * 24)) % 30);

        if (time < 3600000) {
            return minutes + "m, " + seconds + "s";
        } else if (time < 86400000) {
            return hours + "h, " + minutes + "m, " + seconds + "s";
        } else {
            return days + "d, " + hours + "h, " + minutes + "m, " + seconds + "s";
        }
    }
}
