// Stands in for ShopGUIPlus's ShopManager: the main menu is a plain empty inventory titled "Shop".
package net.brcdev.shopgui.shop;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class ShopManager {

    public void openMainMenu(Player player) {
        player.openInventory(Bukkit.createInventory(null, 27, "Shop"));
    }
}
