// Stands in for the ShopGUIPlus plug-in object (only its shop manager).
package net.brcdev.shopgui;

import net.brcdev.shopgui.shop.ShopManager;

public class ShopGuiPlugin {

    private final ShopManager shopManager = new ShopManager();

    public ShopManager getShopManager() {
        return shopManager;
    }
}
