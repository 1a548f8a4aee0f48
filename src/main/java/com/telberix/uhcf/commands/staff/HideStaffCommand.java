/*
 * Toggles hide-staff for the sending player through the vanish controller and then logs the
 * command use. The cast to Player happens only after checkConsoleSender passes.
 */
package com.telberix.uhcf.commands.staff;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.commands.manager.BaseCommand;
import com.telberix.uhcf.data.activitylogs.controllers.StaffLogsController;
import com.telberix.uhcf.data.configs.Language;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class HideStaffCommand extends BaseCommand {

  /**
   * Constructor.
   */
  public HideStaffCommand() {
    super("hidestaff", Language.COMMAND_PERMISSION_PREFIX + "staff", true);
  }

  @Override
  public void execute(CommandSender sender, String[] args) {
    if (!checkConsoleSender(sender)) {
      return;
    }

    checkStaffPermission(sender, getPermission());
    Player player = (Player) sender;
    // The player is the only input, so whether hide-staff ends up on or off depends on the state
    // the controller keeps.
    UHCF.getInstance().getVanishController().toggleHideStaff(player);

    // Logs controller
    StaffLogsController staffLogsController = StaffLogsController.getInstance();
    staffLogsController.addCommandUsageLog(player, getName(), args);
  }

}
