/*
 * Sets how long a mine ability lasts. The first argument names a MineAbilityType, and the second
 * is parsed as an int and written under ABILITIES.<TYPE>.ABILITY_DURATION in the MINE section
 * before the file is saved. Exactly two arguments are required, and anything else shows the usage
 * line.
 */
package com.telberix.uhcf.handlers.mine.commands.admin;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.commands.manager.SubCommand;
import com.telberix.uhcf.data.configs.Commands;
import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.data.configs.framework.ConfigFile;
import com.telberix.uhcf.handlers.mine.type.MineAbilityType;
import com.telberix.uhcf.utils.Color;

import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;

/**
 * Admin subcommand. It takes exactly an ability type and a whole number of seconds, and stores the
 * number as that ability's duration in the config file.
 */
public class MineDurationCommand extends SubCommand {

    public MineDurationCommand() {
        super(Commands.MINES_SUB_COMMANDS_MINE_DURATION, Language.COMMAND_PERMISSION_PREFIX + "admin", true);
    }

    @Override
    public void execute(CommandSender sender, String[] args) {

        Player player = (Player) sender;

        if (args.length == 2) {
            // The name is lower-cased for the lookup, and the config key is upper-cased
            // separately, so the stored path does not depend on how the name was typed.
            String type = args[0].toLowerCase();
            MineAbilityType mineAbilityType = MineAbilityType.getByName(type);

            if (mineAbilityType == null) {
                String mineDoesNotExists = "";
                player.sendMessage(getPrefix() + Color.translate(mineDoesNotExists));
                return;
            }

            String cooldown = args[1];
            // Integer.parseInt throws on a non-integer such as "1.5", which ends the command
            // before any config change.
            int cd = Integer.parseInt(cooldown);

            ConfigFile configFile = UHCF.getInstance().getConfigFile();
            ConfigurationSection section = configFile.getConfigurationSection("MINE");

            // For "haste" the full path is MINE.ABILITIES.HASTE.ABILITY_DURATION.
            String line = "ABILITIES." + type.toUpperCase() + ".ABILITY_DURATION";
            section.set(line, cd);

            // set only changes the loaded section, and save is what writes it back.
            configFile.save();
            return;
        }

        String usageMessage = Color.translate("&eUsage: &f/mine setduration <type> <intSeconds>");
        player.sendMessage(getPrefix() + usageMessage);
    }
}
