package com.telberix.uhcf.handlers.mine.commands.admin;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.commands.manager.SubCommand;
import com.telberix.uhcf.data.configs.Commands;
import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.data.configs.framework.ConfigFile;
import com.telberix.uhcf.handlers.mine.type.MineType;
import com.telberix.uhcf.utils.Color;

import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;

/**
 * Admin subcommand. It takes exactly a mine type and a number, and stores the number as that mine's
 * chance to spawn a special ore in the config file.
 */
public class MineChanceCommand extends SubCommand {

    public MineChanceCommand() {
        super(Commands.MINES_SUB_COMMANDS_MINE_CHANCE, Language.COMMAND_PERMISSION_PREFIX + "admin", true);
    }

    @Override
    public void execute(CommandSender sender, String[] args) {

        // The cast throws ClassCastException if the sender is not a player.
        Player player = (Player) sender;

        if (args.length == 2) {
            // The upper-cased name is used for both the lookup and the config key, so "donor" and
            // "DONOR" behave the same.
            String type = args[0].toUpperCase();
            MineType mineType = MineType.getByName(type);

            if (mineType == null) {
                String mineDoesNotExists = "";
                player.sendMessage(getPrefix() + Color.translate(mineDoesNotExists));
                return;
            }

            String ch = args[1];
            // Decimals such as "0.25" are accepted. Non-numeric input such as "abc" throws
            // NumberFormatException.
            double chance = Double.parseDouble(ch);

            ConfigFile configFile = UHCF.getInstance().getConfigFile();
            ConfigurationSection section = configFile.getConfigurationSection("MINE");

            String line = "MINES." + type.toUpperCase() + ".CHANCE_TO_SPAWN_SPECIAL";
            // The path is relative to the MINE section. For "donor" the full path is
            // MINE.MINES.DONOR.CHANCE_TO_SPAWN_SPECIAL.
            section.set(line, chance);

            configFile.save();
            return;
        }

        String usageMessage = Color.translate("&eUsage: &f/mine setchance <type> <intSeconds>");
        player.sendMessage(getPrefix() + usageMessage);
    }
}
