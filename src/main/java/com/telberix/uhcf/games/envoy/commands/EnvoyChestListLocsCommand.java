/*
 * Shows an admin the stored chest locations of one envoy as clickable chat lines, five per page.
 * The envoy is found through the controller's manager and its location list is read once. An
 * anonymous Page subclass does the output: runBefore prints the configured header with page
 * numbers, run receives an index into the location list for each entry it shows, and runAfter
 * prints the footer. Each entry has one button that runs /tppos to that spot and another that runs
 * the removechest subcommand with that entry's index.
 */
package com.telberix.uhcf.games.envoy.commands;

import com.telberix.uhcf.commands.manager.SubCommand;
import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.games.envoy.EnvoyController;
import com.telberix.uhcf.games.envoy.EnvoyData;
import com.telberix.uhcf.utils.Color;
import com.telberix.uhcf.utils.format.ComponentUtil;
import com.telberix.uhcf.utils.pages.Page;

import java.util.Arrays;
import java.util.List;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class EnvoyChestListLocsCommand extends SubCommand {

    /**
     * The controller comes from its singleton accessor when this command object is built, while
     * the sibling commands reach it through UHCF.getInstance() on each call.
     */
    private final EnvoyController envoyController = EnvoyController.getInstance();

    EnvoyChestListLocsCommand() {
        super("chests", Arrays.asList("chestlists", "chestlist"), Language.COMMAND_PERMISSION_PREFIX + "admin");
    }

    @Override
    public void execute(CommandSender sender, String[] args) {

        Player player = (Player) sender;

        if (args.length == 0) {
            player.sendMessage(Language.ENVOY_PREFIX + Color.translate("&eUsage: &f/envoy chestlist <name>"));
            return;
        }

        String envoyName = args[0];
        EnvoyData envoyData = envoyController.getEnvoyManager().getEnvoyByName(envoyName);

        if (envoyData == null) {
            player.sendMessage(Language.ENVOY_PREFIX + Color.translate("&cCould not find <name> envoy.".replace("<name>", envoyName)));
            return;
        }

        List<Location> chestLocations = envoyData.getChestLocations();

        // An empty list returns here, so the Page is never built with zero entries.
        if (chestLocations.isEmpty()) {
            player.sendMessage(Language.ENVOY_PREFIX + Color.translate("&cThere are no chest locations."));
            return;
        }

        int linesPerPage = 5;
        int linesSize = chestLocations.size();
        int currentPage = 1;

        // The optional second argument picks the page. Values below 1 become 1, and text that is
        // not an integer leaves the default; for example, "0" gives page 1, "abc" gives page 1 and
        // "3" gives page 3.
        if (args.length >= 2) {
            try {
                currentPage = Integer.parseInt(args[1]);
                currentPage = Math.max(currentPage, 1);
            } catch (NumberFormatException e) {
                // ignore
            }
        }

        // The instance is neither stored nor called afterwards, so everything it prints comes from
        // its three overridden hooks.
        new Page(linesPerPage, linesSize, currentPage) {
            @Override
            public void runBefore() {
                // Each header line has <page> and <maxPages> replaced with the Page's own current
                // and total page counts.
                Language.ENVOY_COMMAND_CHEST_LIST_HEADER.forEach(msg -> player.sendMessage(msg.replace("<page>", getCurrentPage() + "").replace("<maxPages>", getTotalPages() + "")));
            }

            @Override
            public void run(int i) {

                // The index i is used directly on the list read above, so it must be a valid
                // position in chestLocations.
                Location location = chestLocations.get(i);

                // The shown numbering starts at 1; for example, the location at i = 0 is listed as
                // #1.
                TextComponent entryMessage = ComponentUtil.createTextComponent(Color.translate("&f#<index> &7x<x> z<z> ".replace("<index>", (i+1) + "").replace("<x>", location.getBlockX() + "").replace("<z>", location.getBlockZ() + "")), null, false, false);
                // The teleport button uses block x and z but the exact double y, so a chest stored
                // at y 64.0 produces "/tppos 12 64.0 -4".
                TextComponent clickToTeleport = ComponentUtil.createTextComponent(Color.translate("&a&l[Teleport] "), Color.translate("&cClick to teleport to location x<x> z<z>".replace("<x>", location.getBlockX() + "").replace("<z>", location.getBlockZ() + "")), "/tppos <x> <y> <z>".replace("<x>", location.getBlockX() + "").replace("<y>", location.getY() + "").replace("<z>", location.getBlockZ() + ""), true, true);
                // The remove button passes the raw list index i, which removechest parses and
                // hands unchanged to the controller, so entry #1 sends index 0.
                TextComponent clickToRemove = ComponentUtil.createTextComponent(Color.translate("&c&l[Remove]"), Color.translate("&cClick to remove chest location x<x> z<z>".replace("<x>", location.getBlockX() + "").replace("<z>", location.getBlockZ() + "")), "/envoy removechest <envoyName> <number>".replace("<envoyName>", envoyName + "").replace("<number>", i + ""), true, true);

                // The three components are sent as one chat line through the Spigot API, which
                // keeps their hover text and click commands.
                player.spigot().sendMessage(new BaseComponent[] { entryMessage, clickToTeleport, clickToRemove });

            }

            @Override
            public void runAfter() {
                // Footer lines are sent as configured, with no placeholders replaced.
                Language.ENVOY_COMMAND_CHEST_LIST_FOOTER.forEach(player::sendMessage);
            }
        };

    }
}
