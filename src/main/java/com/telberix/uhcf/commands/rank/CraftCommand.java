/*
 * Opens a crafting view at the player's own location for senders with the donor craft permission;
 * the command is also reachable through the alias workbench.
 */
package com.telberix.uhcf.commands.rank;

import com.telberix.uhcf.commands.manager.BaseCommand;
import com.telberix.uhcf.data.configs.Language;

import java.util.Collections;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CraftCommand extends BaseCommand {

    public CraftCommand(){
        super("craft", Collections.singletonList("workbench"), Language.COMMAND_PERMISSION_PREFIX + "donor.craft", true);
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        if (!checkConsoleSender(sender)) return;
        checkDonorPermission(sender, getPermission());

        Player player = (Player) sender;
        // Passing true forces the view to open even though no workbench block exists at that
        // location.
        player.openWorkbench(player.getLocation(), true);
    }
}
