/*
 * Gives the schedule command a next subcommand, which ignores its arguments and passes the sender
 * to the schedule manager's listNextSchedules.
 */
package com.telberix.uhcf.games.schedule.commands;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.commands.manager.SubCommand;

import org.bukkit.command.CommandSender;

public class ScheduleNextCommand extends SubCommand {

    ScheduleNextCommand() {
        super("next");
        // Sets the same async flag as list; clear does not set it.
        setExecuteAsync(true);
    }

    public void execute(CommandSender sender, String[] args) {
        UHCF.getInstance().getScheduleManager().listNextSchedules(sender);
    }
}
