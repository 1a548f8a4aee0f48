/*
 * Admin command that toggles an end-portal selection process for the sending player, passing the
 * end-portal handler's selection check, then reports that a selector was added to the inventory.
 */
package com.telberix.uhcf.commands.admin;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.commands.manager.BaseCommand;
import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.factions.claim.selection.SelectionType;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class EndPortalCommand extends BaseCommand {

    public EndPortalCommand() {
        super("endportal", Language.COMMAND_PERMISSION_PREFIX + "admin", true);
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        // The cast assumes the sender is a player; the acknowledgement is sent whichever way the
        // toggle went.
        Player player = (Player) sender;

        // Toggle selection process.
        UHCF.getInstance().getSelectionManager().toggleSelectionProcess(player, SelectionType.SELECTION, UHCF.getInstance().getEndPortalHandler().createSelectionCheck());

        // Send acknowledgement message.
        player.sendMessage(Language.PREFIX + Language.ENDPORTAL_SELECTOR_ADDED_TO_INVENTORY);
    }

}
