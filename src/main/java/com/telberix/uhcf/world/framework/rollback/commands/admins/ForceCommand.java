/*
 * Forces a rollback of the chunk the issuing player stands in. It asks the shared
 * RollbackController for that chunk's rollback type, wraps the chunk in a new RollbackChunk
 * carrying that type and passes it to prepareRollback. This is the same path the block-change
 * listener takes when it schedules a chunk that is not yet known.
 */
package com.telberix.uhcf.world.framework.rollback.commands.admins;

import com.telberix.uhcf.commands.manager.SubCommand;
import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.factions.Faction;
import com.telberix.uhcf.factions.claim.ClaimManager;
import com.telberix.uhcf.factions.type.PlayerFaction;
import com.telberix.uhcf.world.framework.rollback.RollbackChunk;
import com.telberix.uhcf.world.framework.rollback.RollbackController;
import com.telberix.uhcf.world.framework.rollback.type.RollbackType;

import org.bukkit.Chunk;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ForceCommand extends SubCommand {

    private final RollbackController rollbackController;

    public ForceCommand() {
        super("force", Language.COMMAND_PERMISSION_PREFIX + "admin", true);
        rollbackController = RollbackController.getInstance();
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        Player player = (Player) sender;

        Faction faction = ClaimManager.getInstance().getFactionAt(player.getLocation());
        // Inside a player faction claim the command returns without any message, so a base is
        // never force-rolled from here. Warzone, wilderness and other claim types carry on.
        if (faction instanceof PlayerFaction) {
            return;
        }

        Chunk chunk = player.getLocation().getChunk();

        // The type is set on the new RollbackChunk before prepareRollback receives it, matching
        // the order used in the listener.
        RollbackType rollbackType = rollbackController.getCalculatedRollbackType(chunk);
        RollbackChunk rollbackChunk = new RollbackChunk(chunk);
        rollbackChunk.setRollbackType(rollbackType);
        rollbackController.prepareRollback(rollbackChunk);
    }
}
