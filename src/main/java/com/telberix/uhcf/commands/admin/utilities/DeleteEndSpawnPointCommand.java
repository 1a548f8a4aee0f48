/*
 * Deletes a named end spawn point through the plugin's spawn points handler and tells the sender
 * whether it existed. Tab completion lists the existing spawn point names that start with the
 * typed text, sorted alphabetically.
 */
package com.telberix.uhcf.commands.admin.utilities;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.commands.manager.BaseCommand;
import com.telberix.uhcf.data.configs.Language;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.command.CommandSender;

public class DeleteEndSpawnPointCommand extends BaseCommand {

    public DeleteEndSpawnPointCommand() {
        super("delendspawn", Language.COMMAND_PERMISSION_PREFIX + "admin", true);
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        if (args.length == 0) {
            sender.sendMessage(Language.PREFIX + Language.DEL_END_SPAWN_POINT_USAGE);
            return;
        }

        // Only args[0] is used, and any further arguments are ignored. A false result is reported
        // as a name that does not exist, and the success message is skipped.
        if (!UHCF.getInstance().getSpawnPointsHandler().deleteSpawnPoint(args[0])) {
            sender.sendMessage(Language.PREFIX + Language.DEL_END_SPAWN_POINT_DOESNT_EXIST.replace("<name>", args[0]));
            return;
        }

        sender.sendMessage(Language.PREFIX + Language.DEL_END_SPAWN_POINT_DELETED.replace("<name>", args[0]));
    }

    @Override
    public List<String> tabComplete(CommandSender sender, String label, String[] args) {
        // Names are offered only for the first argument, and only to senders holding the admin
        // permission.
        if (args.length != 1 || !sender.hasPermission(Language.COMMAND_PERMISSION_PREFIX + "admin")) {
            return null;
        }

        List<String> completions = new ArrayList<>();

        for (String warpName : UHCF.getInstance().getSpawnPointsHandler().getSpawnPointNames()) {
            // The prefix match ignores case, so typing "Sp" matches "spawn1". An empty argument
            // matches every name.
            if (!warpName.toLowerCase().startsWith(args[0].toLowerCase())) continue;
            completions.add(warpName);
        }

        // The results are sorted after filtering, so their order does not depend on how the
        // handler returns the names.
        Collections.sort(completions);
        return completions;
    }

}
