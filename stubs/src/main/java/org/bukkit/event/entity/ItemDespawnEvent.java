// Stand-in for the Bukkit 1.8.8 API: org.bukkit.event.entity.ItemDespawnEvent.
package org.bukkit.event.entity;

import org.bukkit.Location;
import org.bukkit.entity.Item;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;

public class ItemDespawnEvent extends EntityEvent implements Cancellable {
    private static final HandlerList handlers = new HandlerList();
    /**
     * Bukkit returns this from getLocation(); this stub has no getter.
     */
    private final Location location;
    private boolean cancel;

    public ItemDespawnEvent(Item entity, Location location) {
        super(entity);
        this.location = location;
    }

    public boolean isCancelled() { return cancel; }
    public void setCancelled(boolean cancel) { this.cancel = cancel; }
    @Override
    public Item getEntity() { return (Item) entity; }

    @Override
    public HandlerList getHandlers() { return handlers; }

    public static HandlerList getHandlerList() { return handlers; }
}
