/*
 * Opens an envoy's loot inventory for the player who sent the command. The envoy is resolved by
 * name first, then the loot manager is asked for the loot stored under that envoy's stored name.
 */
package com.telberix.uhcf.games.envoy.commands;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.commands.manager.SubCommand;
import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.games.envoy.EnvoyData;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class EnvoyLootCommand extends SubCommand {
    EnvoyLootCommand() {
        super("loot", Language.COMMAND_PERMISSION_PREFIX + "admin", true);
    }

    @Override
    public void execute(CommandSender sender, String[] args) {

        if (args.length == 0) {
            sender.sendMessage(Language.KOTH_PREFIX + Language.KOTH_LOOT_USAGE);
            return;
        }

        // An unknown name is turned away here, so the loot lookup only ever runs for an envoy that
        // exists.
        EnvoyData envoy = UHCF.getInstance().getEnvoyController().getEnvoyManager().getEnvoyByName(args[0]);

        if (envoy == null) {
            sender.sendMessage(Language.KOTH_PREFIX + Language.KOTH_EXCEPTION_DOESNT_EXIST.replace("<envoy>", args[0]));
            return;
        }

        Player player = (Player) sender;

        // The loot is looked up by the envoy name, since EnvoyData does not keep it over a restart.
        player.openInventory(UHCF.getInstance().getLootManager().getLootByName(envoy.getName()).getInventory());


    }
}
