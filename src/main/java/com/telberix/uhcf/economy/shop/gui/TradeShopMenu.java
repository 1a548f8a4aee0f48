/*
 * Lays out a shop's trade entries in a five-row menu and turns clicks into purchases through
 * Shop.buyItem. Each entry shows its price at its own slot and its reward two rows lower, inside a
 * glass border.
 */
package com.telberix.uhcf.economy.shop.gui;

import com.telberix.uhcf.economy.shop.framework.Shop;
import com.telberix.uhcf.economy.shop.framework.ShopItem;
import com.telberix.uhcf.economy.shop.framework.TradeItem;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class TradeShopMenu extends ShopMenu {

    public TradeShopMenu(String title, Shop shop) {
        super(title, shop);
    }

    public int getSlots() {
        return 45;
    }

    public void onClick(InventoryClickEvent event) {
        // Cancelling keeps the player from taking or moving the menu's items.
        event.setCancelled(true);

        Player player = (Player) event.getWhoClicked();

        ItemStack item = event.getCurrentItem();

        // Left click buys one trade. Middle click buys all, but only in the shop titled "Ores
        // Smelter". Other clicks do nothing.
        if (event.getClick().equals(ClickType.LEFT))
            shop.buyItem(player.getInventory(), item, false);

        if (shop.getTitle().equals("Ores Smelter") && event.getClick().equals(ClickType.MIDDLE)) {
           shop.buyItem(player.getInventory(), item, true);
        }
    }

    public void setItems() {
        // Entries that are not TradeItems are skipped. An entry at slot 10 shows its sell
        // description at 10 and its buy description at 28.
        for (ShopItem shopItem : getShop().getItems()) {
            if (shopItem instanceof TradeItem) {
                TradeItem tradeItem = (TradeItem) shopItem;
                getInventory().setItem(tradeItem.getSlot(), tradeItem.getSellDescriptionItem());
                getInventory().setItem(tradeItem.getSlot() + 18, tradeItem.getBuyDescriptionItem());
            }
        }
        ItemStack glass = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 15);
        ItemMeta itemMeta = glass.getItemMeta();
        itemMeta.setDisplayName(" ");
        glass.setItemMeta(itemMeta);

        // Glass goes in after the entries and overwrites any entry in a border slot. This loop
        // fills 9, 17, 18, 26, 27 and 35, the edges of the middle rows.
        for (int i = 0; i < 3; i++) {
            getInventory().setItem((i + 1) * 9, glass);
            getInventory().setItem((i + 1) * 9 + 8, glass);
        }

        // Top row 0 to 8 and bottom row 36 to 44.
        for (int i = 0; i < 9; i++) {
            getInventory().setItem(i, glass);
            getInventory().setItem(i + 36, glass);
        }
    }
}
