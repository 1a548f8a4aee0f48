// Stand-in for the Bukkit 1.8.8 API: org.bukkit.event.block.BlockPistonEvent.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.event.Cancellable;

public abstract class BlockPistonEvent extends BlockEvent implements Cancellable {
    /**
     * Unlike Bukkit's BlockPistonEvent, this stub has no getDirection().
     */
    private final BlockFace direction;
    private boolean cancel;

    public BlockPistonEvent(Block block, BlockFace direction) {
        super(block);
        this.direction = direction;
    }

    public boolean isCancelled() { return cancel; }
    public void setCancelled(boolean cancel) { this.cancel = cancel; }
}
