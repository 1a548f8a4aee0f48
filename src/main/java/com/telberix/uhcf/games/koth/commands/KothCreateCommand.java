/*
 * Turns the sender's event-claim selection into a stored KOTH in steps: a first run starts a
 * selection, and a later run, once both corners are set, creates the KOTH from the selection's
 * cuboid and ends the selection process.
 */
package com.telberix.uhcf.games.koth.commands;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.commands.manager.SubCommand;
import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.factions.claim.selection.Selection;
import com.telberix.uhcf.factions.claim.selection.SelectionType;
import com.telberix.uhcf.games.koth.KothData;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * "/koth create <name>": stores a KOTH whose capzone is the player's event-claim selection.
 */
public class KothCreateCommand extends SubCommand {

    KothCreateCommand() {
        super("create", Language.COMMAND_PERMISSION_PREFIX + "admin", true);
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        if (args.length == 0) {
            sender.sendMessage(Language.KOTH_PREFIX + Language.KOTH_CREATE_USAGE);
            return;
        }

        // Checked before any selection work, so a name that is already taken never starts or uses
        // up a selection.
        KothData kothData = UHCF.getInstance().getKothManager().getKoth(args[0]);
        if (kothData != null) {
            sender.sendMessage(Language.KOTH_PREFIX + Language.KOTH_CREATE_ALREADY_EXISTS.replace("<envoy>", kothData.getName()));
            return;
        }

        Player player = (Player) sender;
        Selection selection = UHCF.getInstance().getSelectionManager().getSelection(player);

        // As for envoys: without an event-claim selection one is started, and the command is run again once both corners are set.
        if (selection == null || selection.getType() != SelectionType.EVENT_CLAIM) {
            UHCF.getInstance().getSelectionManager().toggleSelectionProcess(player, SelectionType.EVENT_CLAIM, null);
            player.sendMessage(Language.KOTH_PREFIX + Language.KOTH_CREATE_MAKE_A_SELECTION);
            return;
        }

        // A selection of the right type with one corner missing keeps the process running, so the
        // player can set the other corner and run the command again.
        if (!selection.areBothPositionsSet()) {
            player.sendMessage(Language.KOTH_PREFIX + Language.KOTH_CREATE_SET_BOTH_POSITIONS);
            return;
        }

        // The KOTH is stored under the name as typed in args[0], and removing the selection
        // afterwards means the next create starts a fresh one.
        UHCF.getInstance().getKothManager().createKoth(args[0], selection.toCuboid());
        UHCF.getInstance().getSelectionManager().removeSelectionProcess(player);

        player.sendMessage(Language.KOTH_PREFIX + Language.KOTH_CREATE_CREATED.replace("<envoy>", args[0]));
    }
}
