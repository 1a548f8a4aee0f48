/*
 * Teleports the sending player onto the highest block in their current column while keeping the
 * way they face. It then confirms the move and records the command use with StaffLogsController.
 */
package com.telberix.uhcf.commands.staff;

import com.telberix.uhcf.commands.manager.BaseCommand;
import com.telberix.uhcf.data.activitylogs.controllers.StaffLogsController;
import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.utils.Color;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class TopCommand extends BaseCommand {

    public TopCommand() {
        super(
                "top",
                Language.COMMAND_PERMISSION_PREFIX + "staff",
                true

        );
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        // The cast requires the sender to be a player.
        Player player = (Player) sender;

        if (!player.hasPermission(Language.COMMAND_PERMISSION_PREFIX + "staff")) {
            player.sendMessage(Color.translate("&cStaff &8» &cYou don't have the right permissions."));
            return;
        }

        // A block's location is its lower corner, so adding 0.5 on X and Z centers the player on
        // it. For example, block (10, 64, -3) becomes (10.5, 64, -2.5), with the height left as
        // is.
        Location location = player.getWorld().getHighestBlockAt(player.getLocation()).getLocation().add(0.5, 0, 0.5);

        // A block location carries zero pitch and yaw, so copying the player's values keeps their
        // view direction.
        location.setPitch(player.getLocation().getPitch());
        location.setYaw(player.getLocation().getYaw());

        // If the teleport is refused, no message is sent and no log entry is written.
        if (!player.teleport(location)) {
            return;
        }

        player.sendMessage(Language.PREFIX + Language.TOP_COMMAND_MESSAGE);

        StaffLogsController staffLogsController = StaffLogsController.getInstance();
        staffLogsController.addCommandUsageLog(player, getName(), args);
    }
}
