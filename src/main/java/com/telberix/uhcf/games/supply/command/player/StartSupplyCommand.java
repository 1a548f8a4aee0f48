/*
 * Admin-only subcommand that starts a supply drop by hand at a random supply point. Before
 * starting, it checks that no drop is running and that the controller allows a spawn at the
 * current time.
 */
package com.telberix.uhcf.games.supply.command.player;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.commands.manager.SubCommand;
import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.games.supply.SupplyDropController;
import com.telberix.uhcf.utils.Color;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public class StartSupplyCommand extends SubCommand {
    private final SupplyDropController supplyDropController = SupplyDropController.getInstance();

    public StartSupplyCommand() {
        super("start", Language.COMMAND_PERMISSION_PREFIX + "admin", true);
    }

    @Override
    public void execute(CommandSender sender, String[] args) {

        // Takes no arguments; any extra word prints the usage line and stops.
        if (args.length != 0) {
            sender.sendMessage(Color.translate("&b&lSupply &8» &eUsage: &f/supply start"));
            return;
        }

        // The random point is fetched before the checks below, so one is picked even when the
        // command is then refused.
        Location supplyloc = UHCF.getInstance().getSpawnPointsHandler().getRandomSupplyPoint();

        if (supplyDropController.isAnSupplyDropActive()) {
            sender.sendMessage(Color.translate("&b&lSupply &8» &cThere is already an supply drop active!"));
            return;
        }

        // The time window is decided by the controller; the hours in this message are only text
        // and are not checked here.
        if (!supplyDropController.isSupplySpawnableAtThisTime()) {
            sender.sendMessage(Color.translate("&b&lSupply &8» &6You can only spawn a supply drop between 12:00 PM and 19:00 PM!"));
            return;
        }

        // Start the supply drop
        SupplyDropController.getInstance().startSupplyDrop(sender, supplyloc, false);

    }
}
