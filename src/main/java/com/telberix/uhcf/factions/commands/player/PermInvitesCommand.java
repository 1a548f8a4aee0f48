/*
 * Lists the sender's faction perm invites a page at a time as clickable chat lines; only members
 * of captain rank or higher may use it. The first argument picks the page. The Page helper then
 * drives three callbacks: a header showing the current and total pages, one run call for each
 * index on that page, and a footer. Clicking an entry runs the perm remove command for that
 * player's name, so the list doubles as a removal menu.
 */
package com.telberix.uhcf.factions.commands.player;

import com.telberix.uhcf.commands.manager.SubCommand;
import com.telberix.uhcf.data.configs.Config;
import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.factions.FactionsManager;
import com.telberix.uhcf.factions.customobjects.PermInvite;
import com.telberix.uhcf.factions.enums.Role;
import com.telberix.uhcf.factions.type.PlayerFaction;
import com.telberix.uhcf.utils.Color;
import com.telberix.uhcf.utils.pages.Page;

import java.util.Arrays;
import java.util.List;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Command file to manage all perm invites from a faction.
 */
public class PermInvitesCommand extends SubCommand {

    public PermInvitesCommand() {
        super("pinvites", Arrays.asList("perminvites", "pinvs", "plist", "permlist"));
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        final Player player = (Player)sender;
        final PlayerFaction playerFaction = FactionsManager.getInstance().getPlayerFaction(player);

        if (playerFaction == null) {
            player.sendMessage(Language.FACTION_PREFIX + Language.FACTIONS_NOT_IN_FACTION_SELF);
            return;
        }
        if (!playerFaction.getMember(player).getRole().isAtLeast(Role.CAPTAIN)) {
            player.sendMessage(Language.FACTION_PREFIX + Color.translate("&cYou need to be a captain or higher!"));
            return;
        }

        final List<PermInvite> permInvites = playerFaction.getPermInvites();

        if (permInvites.isEmpty()) {
            player.sendMessage(Language.FACTION_PREFIX + Color.translate("&cThere is no body in your perm invite list."));
            return;
        }

        // The page size reuses the economy baltop lines setting, so changing that config value
        // also changes how many invites fit on a page.
        final int linesPerPage = Config.ECONOMY_BALTOP_LINES_EACH_PAGE;
        final int linesSize = permInvites.size();
        int currentPage = 1;

        // A non-numeric argument is ignored and page 1 stays, while numbers below 1 are raised to
        // 1, e.g. "0" or "-3" both give page 1.
        if (args.length >= 1) {
            try {
                currentPage = Integer.parseInt(args[0]);
                currentPage = Math.max(currentPage, 1);
            } catch (NumberFormatException ignored) {}
        }

        // No reference to the Page is kept; the callbacks get the page state through
        // getCurrentPage, getTotalPages and the index passed to run.
        new Page(linesPerPage, linesSize, currentPage) {

            @Override
            public void runBefore() {
                Language.FACTIONS_PERM_INVITE_HEADER.forEach(line ->
                        player.sendMessage(line
                                .replace("<page>", "" + this.getCurrentPage())
                                .replace("<maxPages>", "" + this.getTotalPages()))
                );
            }

            @Override
            public void run(int index) {
                // The index is a zero-based position in permInvites, the same list checked for
                // emptiness above.
                final PermInvite permInvite = permInvites.get(index);
                final ComponentBuilder componentBuilder = createClickableMessageByPermInvite(index, permInvite);

                player.spigot().sendMessage(componentBuilder.create());
            }

            @Override
            public void runAfter() {
                Language.FACTIONS_PERM_INVITE_FOOTER.forEach(player::sendMessage);
            }
        };
    }

    /**
     * Method to make a clickable message.
     *
     * @param index The index of the current perm invite.
     * @param permInvite The perm invite.
     * @return ComponentBuilder message.
     */
    private ComponentBuilder createClickableMessageByPermInvite(int index, PermInvite permInvite) {
        // The displayed index is one-based, e.g. the invite at index 0 is shown as 1, and the role
        // name is upper-cased.
        final ComponentBuilder message = new ComponentBuilder(Language.FACTIONS_PERM_INVITE_ENTRY
                .replace("<index>", "" + (index + 1))
                .replace("<name>", permInvite.getPlayerName())
                .replace("<role>", ""+permInvite.getRole().getName().toUpperCase()));

        final String hoverText = Language.FACTIONS_PERM_INVITE_HOVER_TEXT.replace("<name>", permInvite.getPlayerName());
        // Clicking runs "/f premove <name>" as the viewing player, so that command's own faction
        // and captain checks apply again.
        message.event(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(hoverText).create()))
                .event(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/f premove " + permInvite.getPlayerName()));

        return message;
    }
}
