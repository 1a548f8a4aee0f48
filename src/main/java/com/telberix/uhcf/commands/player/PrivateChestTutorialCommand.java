/*
 * Sends every line of the configured private chest tutorial to the sender under the privatechest,
 * pv and pc names. Arguments are ignored.
 */
package com.telberix.uhcf.commands.player;

import com.telberix.uhcf.commands.manager.BaseCommand;
import com.telberix.uhcf.data.configs.Language;

import java.util.Arrays;

import org.bukkit.command.CommandSender;

public class PrivateChestTutorialCommand extends BaseCommand {

    public PrivateChestTutorialCommand() {
        super("privatechest", Arrays.asList("pv", "pc"));
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        Language.PRIVATE_CHEST_TUTORIAL_MESSAGE.forEach(sender::sendMessage);
    }

}
