/*
 * Opens the shop named Potions Trader for a player with the donor potion permission and confirms
 * in chat; pots, pot, pods and potions act as aliases.
 */
package com.telberix.uhcf.commands.rank;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.commands.manager.BaseCommand;
import com.telberix.uhcf.data.configs.Language;

import java.util.Arrays;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class PotionCommand extends BaseCommand {

    public PotionCommand() {
        super("potion", Arrays.asList("pots", "pot", "pods", "potions"), Language.COMMAND_PERMISSION_PREFIX + "donor.potion");
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        if (!checkConsoleSender(sender)) return;
        checkDonorPermission(sender, getPermission());

        Player player = ((Player) sender);
        // The shop is chosen by this literal name passed to openShop.
        UHCF.getInstance().getShopManager().openShop(player, "Potions Trader");
        player.sendMessage("§aOpened potion shop");
    }
}
