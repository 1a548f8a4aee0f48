/*
 * Handles /npc remove <name>. For an operator with exactly one argument it passes the name to
 * NPCHandler.removeNpc, and for any other argument count it sends the usage line.
 */
package com.telberix.uhcf.handlers.npc.command.commands;

import com.telberix.uhcf.commands.manager.SubCommand;
import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.handlers.npc.NPCHandler;
import com.telberix.uhcf.utils.Color;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class RemoveNPCCommand extends SubCommand {

    public RemoveNPCCommand() {
        super("remove", Language.COMMAND_PERMISSION_PREFIX + "admin", false);
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        Player player = (Player) sender;
        // Non-operators return silently before the argument check, so they never see the usage
        // line.
        if (!player.isOp()) {
            return;
        }

        if (args.length == 1) {
            String npcName = args[0];
            NPCHandler npcController = NPCHandler.getInstance();
            npcController.removeNpc(npcName);
        } else {
            player.sendMessage(Color.translate(getPrefix() + "&eUsage: &f/npc remove <name>"));
        }
    }

}
