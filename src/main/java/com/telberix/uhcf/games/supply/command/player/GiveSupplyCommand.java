/*
 * Checks a target name and an optional count, then asks SupplyDropController to give that many
 * supply drop items to the online target, and confirms to the sender.
 */
package com.telberix.uhcf.games.supply.command.player;

import com.telberix.uhcf.commands.manager.SubCommand;
import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.games.supply.SupplyDropController;
import com.telberix.uhcf.utils.Color;
import com.telberix.uhcf.utils.StringUtils;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Admin-only "/supply give <player> [amount]": hands out supply drop items to place.
 */
public class GiveSupplyCommand extends SubCommand {

    public GiveSupplyCommand() {
        super("give", Language.COMMAND_PERMISSION_PREFIX + "admin");
    }

    @Override
    public void execute(CommandSender sender, String[] args) {

        // A second argument is accepted only if it is an integer, and any arguments after it are
        // ignored.
        if (args.length == 0 || (args.length > 1 && !StringUtils.isInteger(args[1]))) {
            sender.sendMessage(Color.translate("&b&lSupply &8» &eUsage: &f/supply give <player> [amount]"));
            return;
        }

        // Bukkit.getPlayer finds only online players, so an offline name gets the not-online
        // message.
        Player target = Bukkit.getPlayer(args[0]);

        if (target == null) {
            sender.sendMessage(Language.COMMANDS_PLAYER_NOT_ONLINE.replace("<player>", args[0]));
            return;
        }

        // Defaults to one item: a bare player name gives 1, and a trailing 3 gives 3.
        int amount = args.length > 1 ? Integer.parseInt(args[1]) : 1;
        SupplyDropController.getInstance().giveSupplyDrop(target, amount);

        sender.sendMessage(Color.translate("&b&lSupply &8» &aGave <amount> supply drop(s) to <player>."
                .replace("<amount>", amount + "").replace("<player>", target.getName())));
    }
}
