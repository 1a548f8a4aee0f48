/*
 * Registers the root /kit command with the kit prefix and a single list subcommand. The usage
 * message returned below only names /kit list.
 */
package com.telberix.uhcf.kits.commands;

import com.telberix.uhcf.commands.manager.SubCommandExecutor;
import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.utils.Color;

import java.util.Collections;
import java.util.List;

import org.bukkit.command.CommandSender;

/**
 * Root "/kit" command.
 */
public class KitCommandExecutor extends SubCommandExecutor {

    public KitCommandExecutor() {
        super("kit", null);
        setPrefix(Language.KIT_PREFIX);

        // A subcommand added here is not named in the usage text below, which lists only list.
        addSubCommand(new KitListCommand());
    }

    @Override
    protected List<String> getUsageMessage(CommandSender sender) {
        return Collections.singletonList(Language.KIT_PREFIX + Color.translate("&eUsage: &f/kit list"));
    }
}
