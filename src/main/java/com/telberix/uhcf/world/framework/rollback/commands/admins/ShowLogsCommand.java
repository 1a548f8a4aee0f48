/*
 * Toggles whether the issuing player receives base-save logs or rollback logs by adding or
 * removing their UUID in one of two viewer collections held by the RollbackManager singleton. The
 * argument must be exactly one word, either "base" or "rollback", and it is matched
 * case-sensitively. No argument, extra arguments or any other word gets the usage line instead.
 */
package com.telberix.uhcf.world.framework.rollback.commands.admins;

import com.telberix.uhcf.commands.manager.SubCommand;
import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.utils.Color;
import com.telberix.uhcf.world.framework.rollback.RollbackManager;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ShowLogsCommand extends SubCommand {

    public ShowLogsCommand() {
        super("showlogs", Language.COMMAND_PERMISSION_PREFIX + "admin", true);
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        Player player = (Player) sender;

        RollbackManager rollbackManager = RollbackManager.getInstance();

        // The argument count is checked first, so args[0] below is always present.
        if (args.length != 1) {
            player.sendMessage(Color.translate("&e&lRollback &8» &fUsage: &e/rb showlogs <base/rollback>"));
            return;
        }

        String rollbackType = args[0];

        if (rollbackType.equals("base")) {
            // Membership decides the direction: a player already listed is removed and told logs
            // are disabled, and an unlisted player is added and told they are enabled. Running the
            // same subcommand twice puts the player back where they started.
            if (rollbackManager.getBaseLogViewers().contains(player.getUniqueId())) {
                rollbackManager.getBaseLogViewers().remove(player.getUniqueId());
                player.sendMessage(Color.translate("&c[RB] &a&lBase &flogs has been disabled!"));
            } else {
                rollbackManager.getBaseLogViewers().add(player.getUniqueId());
                player.sendMessage(Color.translate("&c[RB] &a&lBase &flogs has been enabled!"));
            }
        } else if (rollbackType.equals("rollback")) {
            if (rollbackManager.getRollbackLogViewers().contains(player.getUniqueId())) {
                rollbackManager.getRollbackLogViewers().remove(player.getUniqueId());
                player.sendMessage(Color.translate("&c[RB] &e&lRollback &flogs has been disabled!"));
            } else {
                rollbackManager.getRollbackLogViewers().add(player.getUniqueId());
                player.sendMessage(Color.translate("&c[RB] &e&lRollback &flogs has been enabled!"));
            }
        } else {
            // An unknown word such as "Base" falls through to here and changes neither viewer
            // collection.
            player.sendMessage(Color.translate("&e&lRollback &8» &fUsage: &e/rb showlogs <base/rollback>"));
        }
    }
}
