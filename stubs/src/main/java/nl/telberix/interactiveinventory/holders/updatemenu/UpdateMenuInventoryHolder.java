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

    private Runnable pendingUpdate;

    public UpdateMenuInventoryHolder(String title, int size) {
        super(title, size);
    }

    /** Called after a viewer changed the contents; cancelling the event rolls the change back. */
    public void onInventoryUpdate(InventoryUpdateEvent event) {
    }

    @Override
    public void onClick(InventoryClickEvent event) {
        checkPendingUpdate();
        Button button = getClickedButton(event);
        if (button != null) button.onClickItem(event);
        if (!event.isCancelled()) watchForUpdate(event.getWhoClicked());
    }

    @Override
    public void onDrag(InventoryDragEvent event) {
        checkPendingUpdate();
        if (!event.isCancelled()) watchForUpdate(event.getWhoClicked());
    }

    /** Judges the last click's change now (before another click or a close), if not done yet. */
    public void checkPendingUpdate() {
        Runnable update = pendingUpdate;
        pendingUpdate = null;
        if (update != null) update.run();
    }

    /** Snapshots the menu and the viewer's items before the click applies; the change is judged by the next tick. */
    private void watchForUpdate(HumanEntity viewer) {
        ItemStack[] menuBefore = copy(getInventory().getContents());
        ItemStack[] viewerBefore = copy(viewer.getInventory().getContents());
        ItemStack cursorBefore = viewer.getItemOnCursor() == null ? null : viewer.getItemOnCursor().clone();

        Runnable update = () -> {
            if (Arrays.equals(menuBefore, getInventory().getContents())) return;

            InventoryUpdateEvent updateEvent = new InventoryUpdateEvent(getInventory());
            onInventoryUpdate(updateEvent);
            if (updateEvent.isCancelled()) {
                getInventory().setContents(menuBefore);
                viewer.getInventory().setContents(viewerBefore);
                viewer.setItemOnCursor(cursorBefore);
            }
        };
        pendingUpdate = update;
        Bukkit.getScheduler().runTaskLater(MenuListener.getPlugin(), () -> {
            if (pendingUpdate == update) checkPendingUpdate();
        }, 1L);
    }

    private static ItemStack[] copy(ItemStack[] contents) {
        ItemStack[] copy = new ItemStack[contents.length];
        for (int i = 0; i < contents.length; i++) copy[i] = contents[i] == null ? null : contents[i].clone();
        return copy;
    }
}
