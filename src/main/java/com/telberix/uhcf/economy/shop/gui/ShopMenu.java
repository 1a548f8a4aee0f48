/*
 * Ties a menu to a Shop. open shows the inventory made by build, so build must run first.
 */
package com.telberix.uhcf.economy.shop.gui;

import com.telberix.uhcf.economy.shop.framework.Shop;

import org.bukkit.entity.Player;

public abstract class ShopMenu extends Menu {

    public Shop shop;

    public ShopMenu(String title, Shop shop) {
        super(title);

        this.shop = shop;
    }

    public void open(Player player) {
        player.openInventory(getInventory());
    }

    public Shop getShop() {
        return shop;
    }
}
