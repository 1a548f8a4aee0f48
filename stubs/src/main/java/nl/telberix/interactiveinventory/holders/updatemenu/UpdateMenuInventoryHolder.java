// Stands in for the maker's menu library: a menu whose viewers may move items; each change raises InventoryUpdateEvent.
package nl.telberix.interactiveinventory.holders.updatemenu;

import java.util.Arrays;

import nl.telberix.interactiveinventory.holders.menu.MenuInventoryHolder;
import nl.telberix.interactiveinventory.holders.menu.buttons.Button;
import nl.telberix.interactiveinventory.holders.update.events.InventoryUpdateEvent;
import nl.telberix.interactiveinventory.listeners.MenuListener;

import org.bukkit.Bukkit;
import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.inventory.ItemStack;

public abstract class UpdateMenuInventoryHolder extends MenuInventoryHolder {

    private boolean updatePending;

    public UpdateMenuInventoryHolder(String title, int size) {
        super(title, size);
    }

    /** Called after a viewer changed the contents; cancelling the event rolls the change back. */
    public void onInventoryUpdate(InventoryUpdateEvent event) {
    }

    @Override
    public void onClick(InventoryClickEvent event) {
        Button button = getClickedButton(event);
        if (button != null) button.onClickItem(event);
        if (!event.isCancelled()) checkForUpdate(event.getWhoClicked());
    }

    @Override
    public void onDrag(InventoryDragEvent event) {
        checkForUpdate(event.getWhoClicked());
    }

    /** Snapshots the menu and the viewer's items now; a tick later, when the menu changed, raises the update. */
    private void checkForUpdate(HumanEntity viewer) {
        if (updatePending) return;
        updatePending = true;
        ItemStack[] menuBefore = copy(getInventory().getContents());
        ItemStack[] viewerBefore = copy(viewer.getInventory().getContents());
        ItemStack cursorBefore = viewer.getItemOnCursor() == null ? null : viewer.getItemOnCursor().clone();

        Bukkit.getScheduler().runTaskLater(MenuListener.getPlugin(), () -> {
            updatePending = false;
            if (Arrays.equals(menuBefore, getInventory().getContents())) return;

            InventoryUpdateEvent updateEvent = new InventoryUpdateEvent(getInventory());
            onInventoryUpdate(updateEvent);
            if (updateEvent.isCancelled()) {
                getInventory().setContents(menuBefore);
                viewer.getInventory().setContents(viewerBefore);
                viewer.setItemOnCursor(cursorBefore);
            }
        }, 1L);
    }

    private static ItemStack[] copy(ItemStack[] contents) {
        ItemStack[] copy = new ItemStack[contents.length];
        for (int i = 0; i < contents.length; i++) copy[i] = contents[i] == null ? null : contents[i].clone();
        return copy;
    }
}
