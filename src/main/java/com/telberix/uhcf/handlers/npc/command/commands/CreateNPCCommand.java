/*
 * Handles /npc create <type>. The caller must be an operator and pass exactly one argument, which
 * is resolved to an NPCType. NPCHandler then creates the NPC at the player's current location.
 */
package com.telberix.uhcf.handlers.npc.command.commands;

import com.telberix.uhcf.commands.manager.SubCommand;
import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.handlers.npc.NPCHandler;
import com.telberix.uhcf.handlers.npc.type.NPCType;
import com.telberix.uhcf.utils.Color;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CreateNPCCommand extends SubCommand {

    public CreateNPCCommand() {
        super("create", Language.COMMAND_PERMISSION_PREFIX + "admin", false);
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        Player player = (Player) sender;
        // Non-operators are dropped silently with no reply, on top of the admin permission passed
        // to the SubCommand constructor.
        if (!player.isOp()) {
            return;
        }

        if (args.length != 1) {
            player.sendMessage(Color.translate(getPrefix() + "&eUsage: &f/npc create <type> \n&7/npc create shop"));
            return;
        }

        String type = args[0];
        Location npcLocation = player.getLocation();
        NPCType npcType = NPCType.getByName(type);
        // getByName yields null for an unknown name, and the reply echoes the typed text in place
        // of <type>.
        if (npcType == null) {
            player.sendMessage(Color.translate(getPrefix() + "&cType <type> doesn't exists! &fUse &e/npc types &ffor a list of types&f.").replace("<type>", type));
            return;
        }

        NPCHandler npcHandler = NPCHandler.getInstance();
        npcHandler.createNpc(player, npcType, npcLocation);
    }

}
