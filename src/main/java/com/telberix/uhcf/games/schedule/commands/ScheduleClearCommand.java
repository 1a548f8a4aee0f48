/*
 * Gives the schedule command a clear subcommand, which hands the sender to the schedule manager's
 * clearSchedule and does nothing else.
 */
package com.telberix.uhcf.games.schedule.commands;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.commands.manager.SubCommand;
import com.telberix.uhcf.data.configs.Language;

import org.bukkit.command.CommandSender;

public class ScheduleClearCommand extends SubCommand {

    ScheduleClearCommand() {
        // The second constructor argument is built from the shared Language prefix plus
        // schedule.clear. This command does not call setExecuteAsync, unlike list and next.
        super("clear", Language.COMMAND_PERMISSION_PREFIX + "schedule.clear");
    }

    public void execute(CommandSender sender, String[] args) {
        UHCF.getInstance().getScheduleManager().clearSchedule(sender);
    }
}
