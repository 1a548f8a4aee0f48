/*
 * Registers list, next and clear under "/schedule" with the general prefix and gives every sender
 * the same usage line.
 */
package com.telberix.uhcf.games.schedule.commands;

import com.telberix.uhcf.commands.manager.SubCommandExecutor;
import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.utils.Color;

import java.util.Collections;
import java.util.List;

import org.bukkit.command.CommandSender;

/**
 * Root "/schedule" command.
 */
public class ScheduleCommandExecutor extends SubCommandExecutor {

    public ScheduleCommandExecutor() {
        super("schedule", null);
        setPrefix(Language.PREFIX);

        addSubCommand(new ScheduleListCommand());
        addSubCommand(new ScheduleNextCommand());
        addSubCommand(new ScheduleClearCommand());
    }

    @Override
    protected List<String> getUsageMessage(CommandSender sender) {
        // The usage is the same whether or not the sender holds any permission.
        return Collections.singletonList(Color.translate("&6&lSchedule &8» &eUsage: &f/schedule list | next | clear"));
    }
}
