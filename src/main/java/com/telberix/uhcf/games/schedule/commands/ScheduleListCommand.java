/*
 * Gives the schedule command a list subcommand, which takes no arguments and passes the sender to
 * the schedule manager's listAllSchedules.
 */
package com.telberix.uhcf.games.schedule.commands;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.commands.manager.SubCommand;

import org.bukkit.command.CommandSender;

public class ScheduleListCommand extends SubCommand {

    ScheduleListCommand() {
        super("list");
        // Sets SubCommand's async flag, which the clear subcommand does not set.
        setExecuteAsync(true);
    }

    public void execute(CommandSender sender, String[] args) {
        UHCF.getInstance().getScheduleManager().listAllSchedules(sender);
    }
}
