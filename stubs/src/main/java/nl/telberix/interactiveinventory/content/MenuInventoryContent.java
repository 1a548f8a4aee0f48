// Stands in for the maker's menu library: the items and buttons a menu is built from, by slot.
package nl.telberix.interactiveinventory.content;

import java.util.HashMap;
import java.util.Map;

import nl.telberix.interactiveinventory.holders.menu.buttons.Button;

import org.bukkit.inventory.ItemStack;

public class MenuInventoryContent {

    private final int size;
    private final Map<Integer, Button> buttons = new HashMap<>();
    private final Map<Integer, ItemStack> items = new HashMap<>();

    public MenuInventoryContent(int size) {
        this.size = size;
    }

    public void addButton(Button button) {
        buttons.put(button.getSlot(), button);
    }

    public void setItem(int slot, ItemStack itemStack) {
        items.put(slot, itemStack);
    }

    /** The first slot holding neither a button nor an item, or -1. */
    public int firstEmpty() {
        for (int slot = 0; slot < size; slot++) {
            if (!buttons.containsKey(slot) && items.get(slot) == null) return slot;
        }
        return -1;
    }

    /** Puts the given button (whatever its own slot) into every slot still empty. */
    public void fillEmptySlotsWithButtons(Button button) {
        for (int slot = firstEmpty(); slot != -1; slot = firstEmpty()) {
            buttons.put(slot, button);
        }
    }

    public Map<Integer, Button> getButtons() {
        return buttons;
    }

    public Map<Integer, ItemStack> getItems() {
        return items;
    }
}
