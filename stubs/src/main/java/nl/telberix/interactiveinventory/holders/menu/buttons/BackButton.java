// Stands in for the maker's menu library: rebuilds and opens the previous menu.
package nl.telberix.interactiveinventory.holders.menu.buttons;

import nl.telberix.interactiveinventory.holders.menu.MenuInventoryHolder;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class BackButton extends Button {

    private final MenuInventoryHolder previous;

    public BackButton(int slot, MenuInventoryHolder previous) {
        super(slot);
        this.previous = previous;
    }

    @Override
    public ItemStack initializeItemStack() {
        ItemStack itemStack = new ItemStack(Material.ARROW, 1);
        ItemMeta itemMeta = itemStack.getItemMeta();
        itemMeta.setDisplayName("§cBack");
        itemStack.setItemMeta(itemMeta);
        return itemStack;
    }

    @Override
    public void onClickItem(InventoryClickEvent event) {
        event.setCancelled(true);
        previous.build();
        previous.open((Player) event.getWhoClicked());
    }
}
