/*
 * Resets mines by name through the MinesHandler singleton. With no argument it shows the usage
 * line. "normal" or "donor" reset that one MineType and "all" calls resetAllMines, while any other
 * name, "pvp" included, does nothing and sends no reply.
 */
package com.telberix.uhcf.handlers.mine.commands.admin;

import com.telberix.uhcf.commands.manager.SubCommand;
import com.telberix.uhcf.data.configs.Commands;
import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.handlers.mine.MinesHandler;
import com.telberix.uhcf.handlers.mine.type.MineType;
import com.telberix.uhcf.utils.Color;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class MineResetCommand extends SubCommand {

    public MineResetCommand () {
        super(Commands.MINES_SUB_COMMANDS_MINE_RESET, Language.COMMAND_PERMISSION_PREFIX + "admin", true);
    }

    @Override
    public void execute(CommandSender sender, String[] args) {

        if (args.length == 0) {
            String usageMessage = Color.translate("&eUsage: &f/mine reset <type>");
            Player player = (Player) sender;
            player.sendMessage(getPrefix() + usageMessage);
        } else {
            MinesHandler controller = MinesHandler.getInstance();
            // Lower-casing lets "ALL" or "Donor" match the branches below.
            String type = args[0].toLowerCase();
            // The lookup runs for every name, though its result is used only in the "normal" and
            // "donor" branches.
            MineType mineType = MineType.getByName(type);

            if (type.equals("normal")) {
                controller.resetMine(mineType);
            }

            if (type.equals("donor")) {
                controller.resetMine(mineType);
            }

            if (type.equals("all")) {
                controller.resetAllMines();
            }
        }
    }
}
