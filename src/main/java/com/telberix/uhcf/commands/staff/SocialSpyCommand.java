/*
 * Toggles social spy for the sending player through the messaging handler and then logs the
 * command use.
 */
package com.telberix.uhcf.commands.staff;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.commands.manager.BaseCommand;
import com.telberix.uhcf.data.activitylogs.controllers.StaffLogsController;
import com.telberix.uhcf.data.configs.Language;

import java.util.Collections;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SocialSpyCommand extends BaseCommand {

  /**
   * Constructor.
   */
  public SocialSpyCommand() {
    super("socialspy", Collections.singletonList("chatspy"), Language.COMMAND_PERMISSION_PREFIX
        + "staff", true);
  }

  @Override
  public void execute(CommandSender sender, String[] args) {

    // Arguments have no effect on the toggle; they are only recorded in the log entry.
    Player player = (Player) sender;
    UHCF.getInstance().getMessagingHandler().toggleSocialSpy(player);

    // Logs controller
    StaffLogsController staffLogsController = StaffLogsController.getInstance();
    staffLogsController.addCommandUsageLog(player, getName(), args);
  }

}
