// Stands in for the maker's menu library: raised after a viewer changed an update menu's contents; cancelling rolls the change back.
package nl.telberix.interactiveinventory.holders.update.events;

import org.bukkit.inventory.Inventory;

public class InventoryUpdateEvent {

    private final Inventory updatedInventory;
    private boolean cancelled;

    public InventoryUpdateEvent(Inventory updatedInventory) {
        this.updatedInventory = updatedInventory;
    }

    public Inventory getUpdatedInventory() {
        return updatedInventory;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
