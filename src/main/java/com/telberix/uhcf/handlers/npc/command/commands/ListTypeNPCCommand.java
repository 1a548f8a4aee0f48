/*
 * Handles /npc types by sending one line for every NPCType constant, giving its identity name and
 * description.
 */
package com.telberix.uhcf.handlers.npc.command.commands;

import com.telberix.uhcf.commands.manager.SubCommand;
import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.handlers.npc.type.NPCType;
import com.telberix.uhcf.utils.Color;

import org.bukkit.command.CommandSender;

public class ListTypeNPCCommand extends SubCommand {

    public ListTypeNPCCommand() {
        super("types", Language.COMMAND_PERMISSION_PREFIX + "admin", false);
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        if (args.length != 0) {
            return;
        }

        sender.sendMessage("List of types: ");
        for (NPCType npcType : NPCType.values()) {
            // Appending an empty string turns the description into text, so a null description
            // prints as "null" instead of making replace throw.
            String message = Color.translate("&f- <type> | <desc>".replace("<type>", npcType.getNpcIdentityName()).replace("<desc>", npcType.getNpcDesc() + ""));
            sender.sendMessage(message);
        }
    }

}
