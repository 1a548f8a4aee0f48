/*
 * Tells the player who runs "/wm info" the name of the world they are standing in.
 */
package com.telberix.uhcf.world.command.admins;

import com.telberix.uhcf.commands.manager.SubCommand;
import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.utils.Color;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class InfoCommand extends SubCommand {

    public InfoCommand() {
        super("info", Language.COMMAND_PERMISSION_PREFIX + "admin", true);
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        // The cast relies on the sender being a Player, and any other sender throws
        // ClassCastException here.
        Player player = (Player) sender;
        // The world name is put in before Color.translate runs, so the name passes through that
        // translation as well.
        player.sendMessage(Language.PREFIX + Color.translate("&fYou are in the &e<world> &fworld.".replace("<world>", player.getWorld().getName())));
    }
}
