/*
 * Creates a new envoy from the player's event-claim selection. The name must not already exist. If
 * the player has no event-claim selection, the selection process is toggled on, the player is
 * asked to select, and the command stops. Once both corners are set, the controller's createEnvoy
 * receives the name, the selection's cuboid and the selection itself, and then the selection
 * process is removed. A first call therefore starts selecting, and a later call creates the envoy.
 */
package com.telberix.uhcf.games.envoy.commands;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.commands.manager.SubCommand;
import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.factions.claim.selection.Selection;
import com.telberix.uhcf.factions.claim.selection.SelectionType;
import com.telberix.uhcf.games.envoy.EnvoyData;

import java.util.Collections;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class EnvoyCreateCommand extends SubCommand {

    EnvoyCreateCommand() {
        super("create", Collections.singletonList("new"), Language.COMMAND_PERMISSION_PREFIX + "admin", true);

    }

    @Override
    public void execute(CommandSender sender, String[] args) {

        if (args.length == 0) {
            sender.sendMessage(Language.KOTH_PREFIX + Language.KOTH_CREATE_USAGE);
            return;
        }

        EnvoyData envoyData = UHCF.getInstance().getEnvoyController().getEnvoyManager().getEnvoyByName(args[0]);

        // The reply shows the stored envoy's name rather than the typed argument.
        if (envoyData != null) {
            sender.sendMessage(Language.KOTH_PREFIX + Language.KOTH_CREATE_ALREADY_EXISTS.replace("<envoy>", envoyData.getName()));
            return;
        }

        Player player = (Player) sender;

        Selection selection = UHCF.getInstance().getSelectionManager().getSelection(player);

        // A selection of any other type is handled like no selection at all: the event-claim
        // selection process is toggled and the command ends.
        if (selection == null || selection.getType() != SelectionType.EVENT_CLAIM) {
            UHCF.getInstance().getSelectionManager().toggleSelectionProcess(player, SelectionType.EVENT_CLAIM, null);
            player.sendMessage(Language.KOTH_PREFIX + Language.KOTH_CREATE_MAKE_A_SELECTION);
            return;
        }

        // A selection with only one corner set stops here, before toCuboid is called.
        if (!selection.areBothPositionsSet()) {
            player.sendMessage(Language.KOTH_PREFIX + Language.KOTH_CREATE_SET_BOTH_POSITIONS);
            return;
        }

        UHCF.getInstance().getEnvoyController().createEnvoy(sender, args[0], selection.toCuboid(), selection);
        // The selection process is removed only after createEnvoy, so the cuboid has already been
        // taken from it. The next create begins with no selection.
        UHCF.getInstance().getSelectionManager().removeSelectionProcess(player);

        player.sendMessage(Language.KOTH_PREFIX + Language.KOTH_CREATE_CREATED.replace("<envoy>", args[0]));

    }
}
