/*
 * Toggles the staff scoreboard for the sending player through the scoreboard manager and records
 * the use in the staff logs. This runs after checkConsoleSender passes and checkStaffPermission
 * has been called.
 */
package com.telberix.uhcf.commands.staff;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.commands.manager.BaseCommand;
import com.telberix.uhcf.data.activitylogs.controllers.StaffLogsController;
import com.telberix.uhcf.data.configs.Language;

import java.util.Collections;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class StaffScoreboardCommand extends BaseCommand {

  /**
   * Constructor.
   */
  public StaffScoreboardCommand() {
    super("staffscoreboard", Collections.singletonList("staffsb"), Language.COMMAND_PERMISSION_PREFIX
        + "staff", true);
  }

  @Override
  public void execute(CommandSender sender, String[] args) {
    if (!checkConsoleSender(sender)) {
      return;
    }

    checkStaffPermission(sender, getPermission());
    Player player = (Player) sender;
    // Arguments do not affect the toggle; they are only passed on to the log entry.
    UHCF.getInstance().getScoreboardManager().toggleStaffScoreboard(player);

    // Logs controller
    StaffLogsController staffLogsController = StaffLogsController.getInstance();
    staffLogsController.addCommandUsageLog(player, getName(), args);
  }

}
