/*
 * Shows player senders a paged balance leaderboard taken from EconomyManager.getTopBalances, with
 * a header carrying the page numbers, one clickable line per entry and a footer. The first
 * argument picks the page. An anonymous Page receives the configured page size, the list size and
 * that page, and its hooks print the header, the entry for a list index, and the footer.
 */
package com.telberix.uhcf.economy.commands;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.commands.manager.BaseCommand;
import com.telberix.uhcf.data.configs.Commands;
import com.telberix.uhcf.data.configs.Config;
import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.data.userdata.type.Userdata;
import com.telberix.uhcf.economy.EconomyManager;
import com.telberix.uhcf.utils.pages.Page;

import java.util.List;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class BalanceTopCommand extends BaseCommand {

    private final EconomyManager economyManager = UHCF.getInstance().getEconomyManager();

    public BalanceTopCommand() {
        super(Commands.ECONOMY_BALANCETOP_COMMAND, Commands.ECONOMY_BALANCETOP_ALIASES);
        setExecuteAsync(true);
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        // Non-player senders return with no output. The entries are sent through player.spigot()
        // as chat components.
        if (!(sender instanceof Player)) {
            return;
        }

        Player player = (Player) sender;

        List<Userdata> topBalances = economyManager.getTopBalances();
        // An empty list ends the command with no message at all, not even the header.
        if (topBalances.isEmpty()) {
            return;
        }
        final int linesPerPage = Config.ECONOMY_BALTOP_LINES_EACH_PAGE;
        int currentPage = 1;
        // A non-numeric argument leaves page 1, and numbers below 1 are clamped to 1. For example,
        // "abc" gives 1, "-3" gives 1 and "4" stays 4. No upper bound is applied here.
        if (args.length >= 1) {
            try {
                currentPage = Integer.parseInt(args[0]);
                currentPage = Math.max(currentPage, 1);
            }
            catch (NumberFormatException ex) {
                // Do nothing
            }
        }

        new Page(linesPerPage, topBalances.size(), currentPage) {
            @Override
            public void runBefore() {
                Language.BALTOP_COMMAND_HEADER.forEach(line -> {
                        player.sendMessage(line
                                .replace("<page>", getCurrentPage()+"")
                                .replace("<maxPages>", getTotalPages()+""));
                });
            }

            @Override
            public void run(int index) {
                // index is used directly on topBalances, so it must lie between 0 and size-1.
                Userdata userdata = topBalances.get(index);
                ComponentBuilder componentBuilder = createClickableMessageByUserData(index, userdata);

                player.spigot().sendMessage(componentBuilder.create());
            }

            @Override
            public void runAfter() {
                Language.BALTOP_COMMAND_FOOTER.forEach(player::sendMessage);
            }
        };
    }

    /**
     * The shown rank is index+1, so index 0 prints as 1. Hovering shows the language hover text
     * with the name filled in, and clicking makes the client run /stats with that name. Both
     * events attach to the single component built from the entry text.
     */
    private ComponentBuilder createClickableMessageByUserData(int index, Userdata userData) {
        ComponentBuilder message = new ComponentBuilder
                (Language.BALTOP_COMMAND_BALANCE_ENTRY_DESIGN
                        .replace("<index>", (index+1)+"")
                        .replace("<player>", userData.getName())
                        .replace("<balance>", userData.getBalance()+""));

        String hoverText = Language.BALTOP_COMMAND_HOVER_TEXT
                .replace("<player>", userData.getName());

        message.event(new HoverEvent(HoverEvent.Action.SHOW_TEXT,
                        new ComponentBuilder(hoverText).create()))
                .event(new ClickEvent(ClickEvent.Action.RUN_COMMAND,
                        "/stats " + userData.getName()));

        return message;
    }
}
