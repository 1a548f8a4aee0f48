// Stands in for the maker's menu library: makes the clicker run a command, closing the menu first when asked.
package nl.telberix.interactiveinventory.holders.menu.buttons;

import org.bukkit.Bukkit;
import org.bukkit.event.inventory.InventoryClickEvent;

public abstract class CommandButton extends Button {

    private final String command;
    private final boolean closeInventory;

    public CommandButton(int slot, String command, boolean closeInventory) {
        super(slot);
        this.command = command;
        this.closeInventory = closeInventory;
    }

    @Override
    public void onClickItem(InventoryClickEvent event) {
        event.setCancelled(true);
        if (closeInventory) event.getWhoClicked().closeInventory();
        Bukkit.dispatchCommand(event.getWhoClicked(), command);
    }
}
