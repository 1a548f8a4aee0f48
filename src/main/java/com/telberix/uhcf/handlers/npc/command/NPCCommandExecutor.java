/*
 * Builds the /npc command root: the constructor sets the chat prefix and permission node and
 * registers the create, remove, types and list subcommands with the SubCommandExecutor base, which
 * dispatches to them. getUsageMessage decides what a sender sees when usage has to be shown.
 */
package com.telberix.uhcf.handlers.npc.command;

import com.telberix.uhcf.commands.manager.SubCommandExecutor;
import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.handlers.npc.command.commands.CreateNPCCommand;
import com.telberix.uhcf.handlers.npc.command.commands.ListNPCCommand;
import com.telberix.uhcf.handlers.npc.command.commands.ListTypeNPCCommand;
import com.telberix.uhcf.handlers.npc.command.commands.RemoveNPCCommand;
import com.telberix.uhcf.utils.Color;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.bukkit.command.CommandSender;

public class NPCCommandExecutor extends SubCommandExecutor {

    public NPCCommandExecutor() {
        super("npc", Arrays.asList("", ""), Arrays.asList(""));
        setPrefix(Color.translate("&cNPC &8» &f"));
        setPermission(Language.COMMAND_PERMISSION_PREFIX + "npc");
        addSubCommand(new CreateNPCCommand());
        addSubCommand(new RemoveNPCCommand());
        addSubCommand(new ListTypeNPCCommand());
        addSubCommand(new ListNPCCommand());
    }

    @Override
    protected List<String> getUsageMessage(CommandSender sender) {
        // Holders of the admin node get the subcommand summary, and anyone else gets the
        // configured no-permission text, so the subcommand names stay hidden from them.
        if (sender.hasPermission(Language.COMMAND_PERMISSION_PREFIX + "admin"))
            return Collections.singletonList(Color.translate("&cNPC &8» &eUsage: &f/npc create | remove | types | list"));
        else
            return Collections.singletonList(Language.COMMANDS_NO_PERMISSION);
    }

}
