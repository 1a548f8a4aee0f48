// Stands in for the maker's menu library: a menu whose slots hold buttons; clicks go to the button and never move items.
package nl.telberix.interactiveinventory.holders.menu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nl.telberix.interactiveinventory.content.MenuInventoryContent;
import nl.telberix.interactiveinventory.holders.menu.buttons.Button;
import nl.telberix.interactiveinventory.listeners.MenuListener;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public abstract class MenuInventoryHolder implements InventoryHolder, Listener {

    private final String title;
    private final int inventorySize;
    private final Map<Integer, Button> buttons = new HashMap<>();
    private final List<MenuInventoryHolder> linkedMenus = new ArrayList<>();
    private Inventory inventory;

    protected MenuInventoryHolder(String title, int size) {
        this.title = title;
        this.inventorySize = size;
    }

    public abstract MenuInventoryContent initializeMenuInventoryContent();

    /** Creates the inventory, then places the content's items and buttons (the content may also write into it). */
    public void build() {
        inventory = Bukkit.createInventory(this, inventorySize, title);
        buttons.clear();
        MenuInventoryContent content = initializeMenuInventoryContent();
        content.getItems().forEach(inventory::setItem);
        content.getButtons().forEach(this::place);
    }

    public void open(Player player) {
        MenuListener.register(this);
        player.openInventory(inventory);
    }

    /** Places a button in the live inventory. */
    public void addButton(Button button) {
        place(button.getSlot(), button);
    }

    /** Links a related menu (the one a view belongs to). */
    public void add(MenuInventoryHolder menu) {
        linkedMenus.add(menu);
    }

    private void place(int slot, Button button) {
        buttons.put(slot, button);
        inventory.setItem(slot, button.initializeItemStack());
    }

    /** The button at the clicked slot of this menu's own inventory, or null. */
    protected Button getClickedButton(InventoryClickEvent event) {
        return event.getClickedInventory() == inventory ? buttons.get(event.getSlot()) : null;
    }

    public void onClick(InventoryClickEvent event) {
        event.setCancelled(true);
        Button button = getClickedButton(event);
        if (button != null) button.onClickItem(event);
    }

    public void onDrag(InventoryDragEvent event) {
        event.setCancelled(true);
    }

    public void onOpen(InventoryOpenEvent event) {
    }

    public void onClose(InventoryCloseEvent event) {
    }

    @Override
    public Inventory getInventory() {
        return inventory;
    }

    public int getInventorySize() {
        return inventorySize;
    }
}
