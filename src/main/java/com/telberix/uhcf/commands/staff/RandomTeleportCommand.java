/*
 * Sends the sending staff member to a random location through the staff mode controller, but only
 * while they are in staff mode. Otherwise a refusal message is shown and nothing is logged. The
 * checks run in order: checkConsoleSender, checkStaffPermission, then the staff-mode test.
 */
package com.telberix.uhcf.commands.staff;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.commands.manager.BaseCommand;
import com.telberix.uhcf.data.activitylogs.controllers.StaffLogsController;
import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.utils.Color;

import java.util.Arrays;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class RandomTeleportCommand extends BaseCommand {

  /**
   * Constructor.
   */
  public RandomTeleportCommand() {
    super("randomteleport", Arrays.asList("randomtp", "rtp"), Language.COMMAND_PERMISSION_PREFIX
        + "staff", true);
  }

  @Override
  public void execute(CommandSender sender, String[] args) {
    if (!checkConsoleSender(sender)) {
      return;
    }

    checkStaffPermission(sender, getPermission());
    Player player = (Player) sender;
    if (!UHCF.getInstance().getStaffModeController().isInStaffMode(player)) {
      player.sendMessage(Color
          .translate("&cStaff &8» &fYou can &conly random teleport &fif your in &cstaffmode/spectator mode&f!"));
      return;
    }

    // The destination is chosen entirely inside randomTeleport; this command passes only the
    // player.
    UHCF.getInstance().getStaffModeController().randomTeleport(player);

    // Logs controller
    StaffLogsController staffLogsController = StaffLogsController.getInstance();
    staffLogsController.addCommandUsageLog(player, getName(), args);
  }

}
