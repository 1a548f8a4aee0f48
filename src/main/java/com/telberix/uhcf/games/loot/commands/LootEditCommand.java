/*
 * Opens a named loot set's inventory for the sender; because it is the set's own inventory object,
 * items moved in or out change the set directly, and LootManager writes them at disable.
 */
package com.telberix.uhcf.games.loot.commands;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.commands.manager.SubCommand;
import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.games.loot.LootData;
import com.telberix.uhcf.utils.Color;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * "/loot edit <name>": opens a loot set's inventory, e.g. a supply drop wave, so an admin can fill it.
 */
public class LootEditCommand extends SubCommand {

    LootEditCommand() {
        super("edit", Language.COMMAND_PERMISSION_PREFIX + "admin", true);
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        if (args.length == 0) {
            sender.sendMessage(Language.LOOT_PREFIX + Color.translate("&eUsage: &f/loot edit <name>"));
            return;
        }

        // Names must match exactly, including case, because LootManager compares them with equals.
        LootData lootData = UHCF.getInstance().getLootManager().getLootByName(args[0]);
        if (lootData == null) {
            sender.sendMessage(Language.LOOT_PREFIX + Color.translate("&cThe loot <name> doesn't exist!".replace("<name>", args[0])));
            return;
        }

        ((Player) sender).openInventory(lootData.getInventory());
    }
}
