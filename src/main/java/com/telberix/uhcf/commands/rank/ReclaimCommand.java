/*
 * Hands a player who holds the donor reclaim permission to the plugin's reclaim handler, which
 * does all further work; this class only gates access.
 */
package com.telberix.uhcf.commands.rank;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.commands.manager.BaseCommand;
import com.telberix.uhcf.data.configs.Language;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ReclaimCommand extends BaseCommand {

    public ReclaimCommand() {
        super("reclaim", Language.COMMAND_PERMISSION_PREFIX + "donor.reclaim", true);
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        // Continues only for senders that checkConsoleSender accepts, which the Player cast below
        // depends on.
        if (!checkConsoleSender(sender)) return;
        checkDonorPermission(sender, getPermission());

        Player player = ((Player) sender);
        // All reclaim logic lives in the handler's performCommand.
        UHCF.getInstance().getReclaimHandler().performCommand(player);
    }
}
