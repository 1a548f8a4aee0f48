/*
 * Sends a player to an exit point configured in the utilities file and records the command use in
 * the staff logs. execute checks the sender and then calls teleportToExit, which reads the
 * WORLD_END_EXIT string, converts it to a Location with LocationUtils and teleports the player.
 * The log entry is written after every call to teleportToExit, whether or not the teleport
 * succeeded.
 */
package com.telberix.uhcf.commands.staff;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.commands.manager.BaseCommand;
import com.telberix.uhcf.data.activitylogs.controllers.StaffLogsController;
import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.data.configs.framework.ConfigFile;
import com.telberix.uhcf.utils.LocationUtils;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ExitCommand extends BaseCommand {

  /**
   * Constructor.
   */
  public ExitCommand() {
    super("exit", Language.COMMAND_PERMISSION_PREFIX + "exit", true);
  }

  @Override
  public void execute(CommandSender sender, String[] args) {
    if (!checkConsoleSender(sender)) {
      return;
    }

    checkStaffPermission(sender, getPermission());
    Player player = (Player) sender;
    // No arguments and a first argument of end (in any case) run the same teleport and log; any
    // other first argument does nothing and logs nothing.
    if (args.length == 0) {
      teleportToExit(player);

      // Logs controller
      StaffLogsController staffLogsController = StaffLogsController.getInstance();
      staffLogsController.addCommandUsageLog(player, getName(), args);
      return;
    }

    if (args[0].equalsIgnoreCase("end")) {
      teleportToExit(player);

      // Logs controller
      StaffLogsController staffLogsController = StaffLogsController.getInstance();
      staffLogsController.addCommandUsageLog(player, getName(), args);
    }
  }

  private void teleportToExit(Player player) {
    ConfigFile utilities = UHCF.getInstance().getUtilitiesFile();
    String endExit = utilities.getString("WORLD_END_EXIT");
    Location exitLoc = LocationUtils.stringToLocation(endExit);

    // The confirmation goes out only when the teleport reports success, and a refused teleport
    // returns silently. The <world> placeholder is filled from the world name of the exit
    // location.
    if (!player.teleport(exitLoc)) {
      return;
    }

    player.sendMessage(Language.PREFIX
        + Language.EXIT_TELEPORTED.replace("<world>", exitLoc.getWorld().getName()));
  }

}
