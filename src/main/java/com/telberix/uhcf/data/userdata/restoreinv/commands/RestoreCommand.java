/*
 * Opens the saved-inventory menu for a named online player to the staff member who runs it, under
 * the staff permission or any of its aliases. Nothing happens unless exactly one argument is
 * given.
 */
package com.telberix.uhcf.data.userdata.restoreinv.commands;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.commands.manager.BaseCommand;
import com.telberix.uhcf.data.activitylogs.controllers.StaffLogsController;
import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.timer.TimerManager;
import com.telberix.uhcf.timer.scoreboard.CombatTagTimer;

import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class RestoreCommand extends BaseCommand {

    public RestoreCommand() {
        super("restoreinventory", Arrays.asList("restoreinv", "restorei", "restinv", "inventoryrestore", "ri",
                "invrestore", "lastinv", "invrollback", "revive"), Language.COMMAND_PERMISSION_PREFIX + "staff", true);
    }

    @Override
    public void execute(CommandSender sender, String[] args) {

        // The Player cast below is reached only when checkConsoleSender returns true.
        if (!this.checkConsoleSender(sender)) {
            return;
        }

        Player player = (Player) sender;

        if (args.length == 1) {
            Player target = Bukkit.getPlayer(args[0]);

            if (!checkPlayer(sender, target, args[0])) {
                return;
            }

            CombatTagTimer combatTagTimer = TimerManager.getInstance().getCombatTagTimer();
            // The combat tag checked here is the staff member's own, not the target's.
            if (combatTagTimer.isActive(player)) {
                player.sendMessage("§c§lRestore §7» §fYou can't restore while in combat!");
                return;
            }

            UHCF.getInstance().getRestoreManager().openRestoreInventory(player, target);

            // Logging comes after the menu is opened, so a refusal for combat or a bad name leaves
            // no log entry.
            StaffLogsController staffLogsController = StaffLogsController.getInstance();
            staffLogsController.addCommandUsageLog(player, this.getName(), args);
        }
    }

}
