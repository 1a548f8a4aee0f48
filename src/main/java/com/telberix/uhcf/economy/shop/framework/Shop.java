/*
 * Holds a titled list of shop entries and sends a click on a shown item to the entries it matches.
 * A click is compared with isSimilar against description items that each entry builds fresh, so
 * type, durability, name and lore must all agree. Disabled entries are skipped, and every matching
 * entry runs, not only the first.
 */
package com.telberix.uhcf.economy.shop.framework;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Shop {

    private final List<ShopItem> items;

    private final String title;

    public Shop(String title) {
        this.title = title;

        this.items = new ArrayList<>();
    }

    /**
     * An entry matches if the clicked stack is like either its sell or its buy description, so
     * clicking either half of a trade pair runs the same purchase. buyAll chooses buyAll over buy.
     */
    public void buyItem(Inventory inventory, ItemStack buyItem, boolean buyAll) {
        for (ShopItem shopItem : items) {
            if (shopItem.getSellDescriptionItem().isSimilar(buyItem) || shopItem.getBuyDescriptionItem().isSimilar(buyItem)) {
                if (!shopItem.isDisabled()) {
                    if (buyAll)
                        shopItem.buyAll(inventory);
                     else
                        shopItem.buy(inventory);
                }
            }
        }
    }

    /**
     * Unlike buyItem, only the buy description is matched here.
     */
    public void sellItem(Inventory inventory, ItemStack buyItem, boolean sellAll) {
        for (ShopItem shopItem : items) {
            if (shopItem.getBuyDescriptionItem().isSimilar(buyItem) && !shopItem.isDisabled()) {
                if (sellAll)
                    shopItem.sellAll(inventory);
                else
                    shopItem.sell(inventory);
            }
        }
    }

    public void addItem(ShopItem shopItem) {
        items.add(shopItem);
    }

    /**
     * Entries are matched by the material of their buy item, not by identity, so every entry with
     * that material is switched together.
     */
    public void disableItem(ShopItem item, boolean disabled) {
        for (ShopItem shopItem : items) {
            if (item.getBuyItem().getType().equals(shopItem.getBuyItem().getType())) {
                shopItem.setDisabled(disabled);
            }
        }
    }

    public List<ShopItem> getItems() {
        return items;
    }

    public String getTitle() {
        return title;
    }
}
