// Stands in for the maker's menu library: a filler pane that cannot be taken.
package nl.telberix.interactiveinventory.holders.menu.buttons;

import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class BorderButton extends Button {

    public BorderButton(int slot) {
        super(slot);
    }

    @Override
    public ItemStack initializeItemStack() {
        ItemStack itemStack = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 7);
        ItemMeta itemMeta = itemStack.getItemMeta();
        itemMeta.setDisplayName(" ");
        itemStack.setItemMeta(itemMeta);
        return itemStack;
    }

    @Override
    public void onClickItem(InventoryClickEvent event) {
        event.setCancelled(true);
    }
}
