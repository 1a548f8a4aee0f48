/*
 * Registers the admin-only /antiswear command. It sets the chat prefix and a permission made from
 * Language.COMMAND_PERMISSION_PREFIX plus "admin". It then attaches the addword, remove and list
 * subcommands, which act on the word list that AntiSwearHandler keeps.
 */
package com.telberix.uhcf.handlers.chat.antiswear.command;

import com.telberix.uhcf.commands.manager.SubCommandExecutor;
import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.handlers.chat.antiswear.command.commands.AddWordSubCommand;
import com.telberix.uhcf.handlers.chat.antiswear.command.commands.ListSubCommand;
import com.telberix.uhcf.handlers.chat.antiswear.command.commands.RemoveWordSubCommand;

import java.util.Arrays;

public class AntiSwearCommandExecutor extends SubCommandExecutor {

    public AntiSwearCommandExecutor() {
        super("antiswear", Arrays.asList(""), Arrays.asList("Usage: /antiswear addword | list | remove"));
        setPrefix("&bAntiSwear &8» &f");
        setPermission(Language.COMMAND_PERMISSION_PREFIX + "admin");

        this.addSubCommand(new AddWordSubCommand());
        this.addSubCommand(new RemoveWordSubCommand());
        this.addSubCommand(new ListSubCommand());
    }
}
