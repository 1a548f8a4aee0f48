/*
 * Handles /npc list by walking NPCHandler's fake-player cache and sending one line per cached NPC
 * with its name and type name.
 */
package com.telberix.uhcf.handlers.npc.command.commands;

import com.telberix.uhcf.commands.manager.SubCommand;
import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.handlers.npc.NPCHandler;
import com.telberix.uhcf.utils.Color;

import org.bukkit.command.CommandSender;

public class ListNPCCommand extends SubCommand {

    public ListNPCCommand() {
        super("list", Language.COMMAND_PERMISSION_PREFIX + "admin", false);
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        // Any extra argument aborts the command with no reply at all.
        if (args.length != 0) {
            return;
        }

        sender.sendMessage("List of npcs: ");
        // Colour codes are translated once, before the loop, and each entry only substitutes the
        // two placeholders.
        String messageFormat = Color.translate("&f- Name: <name> | Type: <npcType>");

        NPCHandler.getInstance().getFakePlayerCache().forEach((entityPlayer, customNPC) -> {
            String message = messageFormat.replace("<name>", customNPC.getNpcName()).replace("<npcType>", customNPC.getNpcType().getNpcName());
            sender.sendMessage(message);
        });
    }
}
