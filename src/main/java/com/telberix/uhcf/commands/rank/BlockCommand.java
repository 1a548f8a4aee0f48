/*
 * Lets a player with the donor block permission convert inventory contents with
 * SmeltedItemUtils.setOresToBlocks, then sends a confirmation.
 */
package com.telberix.uhcf.commands.rank;

import com.telberix.uhcf.commands.manager.BaseCommand;
import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.utils.items.SmeltedItemUtils;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class BlockCommand extends BaseCommand {

    public BlockCommand() {
        super("block", Language.COMMAND_PERMISSION_PREFIX + "donor.block");
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        // Execution continues only when checkConsoleSender returns true, and the Player cast below
        // relies on that.
        if (!checkConsoleSender(sender)) return;
        checkDonorPermission(sender, getPermission());

        Player player = ((Player) sender);
        // A new helper is created on each call and works directly on the player's live inventory.
        SmeltedItemUtils smeltedItemUtils = new SmeltedItemUtils();
        smeltedItemUtils.setOresToBlocks(player.getInventory());
        player.sendMessage("§aSuccessfully turned all your ingots into blocks.");
    }
}
