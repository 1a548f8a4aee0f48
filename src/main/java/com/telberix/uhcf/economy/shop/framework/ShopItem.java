/*
 * One shop entry: the slot it is drawn at, the item the player receives, a disabled flag that Shop
 * checks before acting, and a display title. Subclasses supply the buy, buy-all, sell and sell-all
 * actions on a player inventory, a cost text, and the two description stacks that Shop compares
 * clicks against.
 */
package com.telberix.uhcf.economy.shop.framework;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public abstract class ShopItem {
    private int slot;
    private ItemStack buyItem;

    private boolean disabled = false;

    private String title;

    public ShopItem(int slot, ItemStack buyItem) {
        this.slot = slot;
        this.buyItem = buyItem;
    }

    public abstract void buy(Inventory inventory);
    public abstract void buyAll(Inventory inventory);

    public abstract void sell(Inventory inventory);
    public abstract void sellAll(Inventory inventory);

    public abstract String getStringCost();

    public abstract ItemStack getBuyDescriptionItem();
    public abstract ItemStack getSellDescriptionItem();

    public ItemStack getBuyItem() { return buyItem; }

    public int getSlot() { return slot; }

    public boolean isDisabled() {
        return disabled;
    }

    public void setSlot(int slot) {
        this.slot = slot;
    }

    public void setBuyItem(ItemStack buyItem) {
        this.buyItem = buyItem;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    /**
     * Returns this so the title can be chained onto construction.
     */
    public ShopItem setTitle(String title) {
        this.title = title; return this;
    }

    public String getTitle() {
        return title;
    }
}
