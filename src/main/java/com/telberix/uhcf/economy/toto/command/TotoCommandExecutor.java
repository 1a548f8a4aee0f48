/*
 * Registers the six toto sub-commands under the "toto" command and picks which usage lines to show
 * based on the sender's permissions.
 */
package com.telberix.uhcf.economy.toto.command;

import com.telberix.uhcf.commands.manager.SubCommandExecutor;
import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.economy.toto.command.admin.ForceStopTotoCommand;
import com.telberix.uhcf.economy.toto.command.player.TotoApplyCommand;
import com.telberix.uhcf.economy.toto.command.player.TotoBetCommand;
import com.telberix.uhcf.economy.toto.command.player.TotoCancelBetCommand;
import com.telberix.uhcf.economy.toto.command.player.TotoConfirmBetCommand;
import com.telberix.uhcf.economy.toto.command.player.TotoListCommand;

import java.util.List;

import org.bukkit.command.CommandSender;

public class TotoCommandExecutor extends SubCommandExecutor {

    public TotoCommandExecutor() {
        super("toto", null);

        // Sub-commands are added in this order: apply, list, bet, confirmbet, cancelbet and
        // forcestop.
        this.addSubCommand(new TotoApplyCommand());
        this.addSubCommand(new TotoListCommand());
        this.addSubCommand(new TotoBetCommand());
        this.addSubCommand(new TotoConfirmBetCommand());
        this.addSubCommand(new TotoCancelBetCommand());
        this.addSubCommand(new ForceStopTotoCommand());
    }

    @Override
    public List<String> getUsageMessage(CommandSender sender) {
        // Senders holding the same admin permission that forcestop requires see the admin usage
        // list, and everyone else sees the player list.
        return sender.hasPermission(Language.COMMAND_PERMISSION_PREFIX + "admin") ? Language.TOTO_COMMAND_USAGE_ADMIN : Language.TOTO_COMMAND_USAGE_PLAYER;
    }
}
