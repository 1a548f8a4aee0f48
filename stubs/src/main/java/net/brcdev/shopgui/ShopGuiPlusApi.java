// Stands in for ShopGUIPlus's static API entry.
package net.brcdev.shopgui;

public final class ShopGuiPlusApi {

    private static final ShopGuiPlugin PLUGIN = new ShopGuiPlugin();

    private ShopGuiPlusApi() {
    }

    public static ShopGuiPlugin getPlugin() {
        return PLUGIN;
    }
}
