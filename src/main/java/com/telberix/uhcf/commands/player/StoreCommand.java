/*
 * Answers the store command with one colored chat line telling players where to get ranks and
 * crate keys. Arguments are ignored and the sender is cast to a player.
 */
package com.telberix.uhcf.commands.player;

import com.telberix.uhcf.commands.manager.BaseCommand;
import com.telberix.uhcf.utils.Color;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class StoreCommand extends BaseCommand {

    public StoreCommand() {
        super("store", true);
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        Player player = (Player) sender;

        String storeMsg = Color.translate("&b&lStore &8» &fGet ranks, crate keys and many more on&8: &estore.mcserver.example");
        player.sendMessage(storeMsg);
    }

}
