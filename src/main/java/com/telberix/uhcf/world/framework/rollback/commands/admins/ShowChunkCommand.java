/*
 * Tells the issuing player which chunk they stand in, in chunk coordinates rather than block
 * coordinates. For example, standing at block x=35, z=-1 prints "Chunk = x2 z-1".
 */
package com.telberix.uhcf.world.framework.rollback.commands.admins;

import com.telberix.uhcf.commands.manager.SubCommand;
import com.telberix.uhcf.data.configs.Language;

import org.bukkit.Chunk;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ShowChunkCommand extends SubCommand {
    public ShowChunkCommand() {
        super("chunk", Language.COMMAND_PERMISSION_PREFIX + "admin", true);
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        Player player = (Player) sender;
        Chunk chunk = player.getLocation().getChunk();

        player.sendMessage("Chunk = x<x> z<z>".replace("<x>", chunk.getX() + "").replace("<z>", chunk.getZ() + ""));
    }
}
