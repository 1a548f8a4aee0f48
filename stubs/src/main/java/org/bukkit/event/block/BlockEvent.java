// Stand-in for the Bukkit 1.8.8 API: org.bukkit.event.block.BlockEvent.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.event.Event;

public abstract class BlockEvent extends Event {
    protected final Block block;

    public BlockEvent(Block block) {
        super();
        this.block = block;
    }

    public Block getBlock() { return block; }
}
