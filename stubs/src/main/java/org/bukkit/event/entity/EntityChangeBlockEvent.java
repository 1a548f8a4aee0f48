// Stand-in for the Bukkit 1.8.8 API: org.bukkit.event.entity.EntityChangeBlockEvent.
package org.bukkit.event.entity;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;

public class EntityChangeBlockEvent extends EntityEvent implements Cancellable {
    private static final HandlerList handlers = new HandlerList();
    private final Block block;
    /**
     * Bukkit returns these from getTo() and getData(); this stub has no getters for them.
     */
    private final Material to;
    private final byte data;
    private boolean cancel;

    public EntityChangeBlockEvent(Entity entity, Block block, Material to, byte data) {
        super(entity);
        this.block = block;
        this.to = to;
        this.data = data;
    }

    public Block getBlock() { return block; }
    public boolean isCancelled() { return cancel; }
    public void setCancelled(boolean cancel) { this.cancel = cancel; }

    @Override
    public HandlerList getHandlers() { return handlers; }

    public static HandlerList getHandlerList() { return handlers; }
}
