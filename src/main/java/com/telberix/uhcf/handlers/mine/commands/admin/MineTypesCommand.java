/*
 * Admin subcommand that sends a fixed list of mine type names and ignores any arguments.
 */
package com.telberix.uhcf.handlers.mine.commands.admin;

import com.telberix.uhcf.commands.manager.SubCommand;
import com.telberix.uhcf.data.configs.Commands;
import com.telberix.uhcf.data.configs.Language;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class MineTypesCommand extends SubCommand {

    public MineTypesCommand() {
        super(Commands.MINES_SUB_COMMANDS_MINE_TYPES, Language.COMMAND_PERMISSION_PREFIX + "admin", true);
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        Player player = (Player) sender;
        // The \n breaks put each type on its own chat line. Keep these names in step with the
        // strings MineResetCommand compares, which are "normal", "donor" and "all".
        String mineTypes = "" +
                "Types: \n"
                + " - normal | The normal mine"
                + "\n - donor | The donor mine"
                + "\n - pvp | The pvp mine"
                + "\n - all | The normal and donor mine";
        player.sendMessage(getPrefix() + mineTypes);
    }
}
