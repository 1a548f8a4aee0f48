/*
 * Toggles vanish either for the sender (no arguments) or for a named online player (first
 * argument). When toggling themselves, admins may do so anywhere and nothing is logged. Other
 * staff must be in staff mode, and their use is written to the staff log. Toggling another player
 * requires the admin permission and announces the new state to staff. The state is flipped through
 * the vanish controller but read back through the vanish manager.
 */
package com.telberix.uhcf.commands.staff;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.commands.manager.BaseCommand;
import com.telberix.uhcf.data.activitylogs.controllers.StaffLogsController;
import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.staff.staffmode.StaffModeController;
import com.telberix.uhcf.utils.MessageUtil;

import com.telberix.uhcf.utils.Color;

import java.util.Collections;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class VanishCommand extends BaseCommand {

    public VanishCommand() {
        super(
                "vanish",
                Collections.singletonList("v"),
                Language.COMMAND_PERMISSION_PREFIX + "staff"
        );
    }

    @Override
    public void execute(CommandSender sender, String[] args) {

        if (!checkConsoleSender(sender)) {
            return;
        }

        checkStaffPermission(sender, getPermission());

        Player player = (Player) sender;

        // With no arguments the sender toggles their own vanish.
        if (args.length == 0) {

            if (!checkConsoleSender(sender)) {
                return;
            }

            // The admin branch skips both the staff mode requirement and the staff log entry.
            if (player.hasPermission(Language.COMMAND_PERMISSION_PREFIX + "admin")) {
                UHCF.getInstance().getVanishController().toggleVanish(player);
            } else {

                if (!player.hasPermission(Language.COMMAND_PERMISSION_PREFIX + "staff")) {
                    player.sendMessage(Color.translate("&cStaff &8» &cYou don't have the right permissions."));
                    return;
                }

                StaffModeController staffModeController = UHCF.getInstance().getStaffModeController();

                // Staff who are not in staff mode are refused before any toggle happens.
                if (!staffModeController.isInStaffMode(player)) {
                    player.sendMessage(Color.translate("&cStaff &8» &fYou can only toggle vanish in staffmode&f!"));
                    return;
                }

                UHCF.getInstance().getVanishController().toggleVanish(player);

                StaffLogsController staffLogsController = StaffLogsController.getInstance();
                staffLogsController.addCommandUsageLog(player, getName(), args);
            }
            return;
        }

        // Targeting another player needs the admin node; the inherited check returns false to stop
        // here.
        if (!checkPermission(sender, Language.COMMAND_PERMISSION_PREFIX + "admin")) {
            return;
        }

        // Bukkit.getPlayer matches online players by name and gives null when none match;
        // checkPlayer handles that case.
        Player target = Bukkit.getPlayer(args[0]);

        if (!checkPlayer(sender, target, args[0])) {
            return;
        }

        UHCF.getInstance().getVanishController().toggleVanish(target);

        // The state is read after the toggle, so the chosen message describes the new state.
        sendChangedMessage(
                sender,
                target,
                UHCF.getInstance().getVanishManager().isVanished(target) == true ? Language.VANISH_ENABLED_OTHERS : Language.VANISH_DISABLED_OTHERS
        );
    }

    /**
     * Replaces <player> with the sender's name and <target> with the target's name. The result is
     * handed to MessageUtil along with the staff permission node.
     */
    private void sendChangedMessage(CommandSender sender, Player target, String message) {
        MessageUtil.sendMessage(
                Language.PREFIX + message.replace("<player>", sender.getName()).replace("<target>", target.getName()),
                Language.COMMAND_PERMISSION_PREFIX + "staff"
        );
    }
}
