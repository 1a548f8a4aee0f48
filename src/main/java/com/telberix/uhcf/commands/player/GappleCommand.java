/*
 * Opens the golden apple storage for the sender through the storage manager. The command also
 * answers to the gaps, gapps, gapp and gap aliases.
 */
package com.telberix.uhcf.commands.player;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.commands.manager.BaseCommand;
import com.telberix.uhcf.data.userdata.storage.storages.type.StorageType;

import java.util.Arrays;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class GappleCommand extends BaseCommand {

    public GappleCommand() {
        super("gapple", Arrays.asList("gaps", "gapps", "gapp", "gap"), true);
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        Player player = (Player)sender;

        // Passes the sender together with the sender's own UUID, so no other player's storage can
        // be named through this command.
        UHCF.getInstance().getStorageManager().openStorageAsync(StorageType.GOLDEN_APPLE, player, player.getUniqueId());
    }
}
