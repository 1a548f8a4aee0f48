/*
 * Opens an inventory view of a named player for the sender. An online target's live inventory
 * opens through the inventory handler. An offline target is loaded from storage asynchronously as
 * OFFLINE_INVENTORY, keyed by the UUID that Bukkit.getOfflinePlayer returns for the name.
 */
package com.telberix.uhcf.commands.staff;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.commands.manager.BaseCommand;
import com.telberix.uhcf.data.activitylogs.controllers.StaffLogsController;
import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.data.userdata.storage.StorageManager;
import com.telberix.uhcf.data.userdata.storage.storages.type.StorageType;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class InvseeCommand extends BaseCommand {

  /**
   * Constructor.
   */
  public InvseeCommand() {
    super("invsee", Language.COMMAND_PERMISSION_PREFIX + "staff", true);
  }

  @Override
  public void execute(CommandSender sender, String[] args) {

    if (args.length == 0) {
      sender.sendMessage(Language.PREFIX + Language.INVSEE_USAGE);
      return;
    }

    Player player = (Player) sender;
    OfflinePlayer target = Bukkit.getOfflinePlayer(args[0]);
    // The online branch returns right after opening, so the staff log entry below is written only
    // on the offline path.
    if (target.isOnline()) {
      Player onlineTarget = Bukkit.getPlayer(args[0]);
      UHCF.getInstance().getInventoryHandler().openInvseeInventory(player, onlineTarget);
      return;
    } else {
      StorageManager.getInstance().openStorageAsync(StorageType.OFFLINE_INVENTORY,
          player, target.getUniqueId());
    }

    // Logs controller
    StaffLogsController staffLogsController = StaffLogsController.getInstance();
    staffLogsController.addCommandUsageLog(player, getName(), args);
  }

}
