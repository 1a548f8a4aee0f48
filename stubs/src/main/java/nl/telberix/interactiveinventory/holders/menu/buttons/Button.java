// Stands in for the maker's menu library: an item at a menu slot that reacts to clicks.
package nl.telberix.interactiveinventory.holders.menu.buttons;

import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

public abstract class Button {

    private final int slot;

    protected Button(int slot) {
        this.slot = slot;
    }

    public abstract ItemStack initializeItemStack();

    public abstract void onClickItem(InventoryClickEvent event);

    public int getSlot() {
        return slot;
    }
}
