/*
 * Toggles the frozen state of a named online player through the plugin's freeze handler and logs
 * the command use. The sender must pass checkConsoleSender, supply a name, and name a player that
 * checkPlayer accepts. A target holding the admin permission can only be toggled by that player.
 */
package com.telberix.uhcf.commands.staff;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.commands.manager.BaseCommand;
import com.telberix.uhcf.data.activitylogs.controllers.StaffLogsController;
import com.telberix.uhcf.data.configs.Language;

import java.util.Collections;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class FreezeCommand extends BaseCommand {

  /**
   * Constructor.
   */
  public FreezeCommand() {
    super("freeze", Collections.singletonList("ss"), Language.COMMAND_PERMISSION_PREFIX + "staff");
  }

  /**
   * FreezeCommand executable.
   *
   * @param sender sender initiating the command
   * @param args command arguments
   */
  @Override
  public void execute(CommandSender sender, String[] args) {
    if (!checkConsoleSender(sender)) {
      return;
    }

    if (args.length == 0) {
      sender.sendMessage(Language.PREFIX + Language.FREEZE_USAGE);
      return;
    }

    Player player = (Player) sender;
    Player target = Bukkit.getPlayer(args[0]);
    if (!checkPlayer(sender, target, args[0])) {
      return;
    }

    // The sender != target test lets an admin toggle their own name; any other admin target gets
    // the refusal message and nothing is logged.
    if (sender != target && target.hasPermission(Language.COMMAND_PERMISSION_PREFIX + "admin")) {
      sender.sendMessage(Language.PREFIX
          + Language.FREEZE_CAN_NOT_FREEZE_PLAYER.replace("<player>", target.getName()));
      return;
    }

    // Freeze the player
    UHCF.getInstance().getFreezeHandler().toggleFreeze(sender, target);

    // Logs controller
    StaffLogsController staffLogsController = StaffLogsController.getInstance();
    staffLogsController.addCommandUsageLog(player, getName(), args);
  }

}
