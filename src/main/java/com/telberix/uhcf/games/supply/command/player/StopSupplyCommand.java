/*
 * Admin-only subcommand that ends the running supply drop early. It rejects any arguments and
 * reports when the controller's running list is empty. Otherwise it asks the controller to
 * force-stop the drop.
 */
package com.telberix.uhcf.games.supply.command.player;

import com.telberix.uhcf.commands.manager.SubCommand;
import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.games.supply.SupplyDrop;
import com.telberix.uhcf.games.supply.SupplyDropController;
import com.telberix.uhcf.utils.Color;

import org.bukkit.command.CommandSender;

public class StopSupplyCommand extends SubCommand {
    private final SupplyDropController supplyDropController = SupplyDropController.getInstance();

    public StopSupplyCommand() {
        super("stop", Language.COMMAND_PERMISSION_PREFIX + "admin", true);
    }

    @Override
    public void execute(CommandSender sender, String[] args) {

        // Takes no arguments; any extra word prints the usage line and stops.
        if (args.length != 0) {
            sender.sendMessage(Color.translate("&b&lSupply &8» &eUsage: &f/supply stop"));
            return;
        }

        // Get the supply drop
        SupplyDrop supplyDrop = supplyDropController.getRunningSupplyDrops().isEmpty() ? null
                : supplyDropController.getRunningSupplyDrops().get(0);

        // Only the first entry of the running list is examined, so null here covers an empty list
        // as well as a null first entry.
        if (supplyDrop == null) {
            sender.sendMessage(Color.translate("&b&lSupply &8» &cThere is no supply drop active!"));
            return;
        }

        // Stop the supply drop
        SupplyDropController.getInstance().forceStopSupplyDrop();
    }
}
