/*
 * Builds two fixed trade shops in memory when constructed, a potions trader and an ore smelter,
 * then registers itself and a ShopClickListener with Bukkit. openShop finds a shop by its title
 * and opens a new TradeShopMenu for it. The shops list is the shared state here; disable empties
 * it, after which openShop finds nothing.
 */
package com.telberix.uhcf.economy.shop;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.economy.shop.framework.Shop;
import com.telberix.uhcf.economy.shop.framework.TradeItem;
import com.telberix.uhcf.economy.shop.gui.ShopMenu;
import com.telberix.uhcf.economy.shop.gui.TradeShopMenu;
import com.telberix.uhcf.economy.shop.listener.ShopClickListener;
import com.telberix.uhcf.utils.ManagerEnabler;
import com.telberix.uhcf.utils.items.ItemBuilder;
import com.telberix.uhcf.utils.items.nbt.NBTUtils;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;

public class ShopManager implements Listener, ManagerEnabler {

    private final List<Shop> shops = new ArrayList<>();

    /**
     * Loading runs in the constructor, so every ShopManager starts with the same two shops. Each
     * new instance registers its own pair of listeners.
     */
    public ShopManager() {
        loadTraderShop();
        loadSmelterShop();
        Bukkit.getPluginManager().registerEvents(this, UHCF.getInstance());
        Bukkit.getPluginManager().registerEvents(new ShopClickListener(), UHCF.getInstance());
    }

    @Override
    public void disable() {
        shops.clear();
    }

    private void loadTraderShop() {
        // openShop matches against this title case-insensitively, so "potions trader" also finds
        // this shop.
        Shop potionsTrader = new Shop("Potions Trader");
        // Only this entry is built through getAbilityItem, which names the stack and passes the
        // key STRENGTH1 with value 1 to NBTUtils.
        ItemStack bardStrengthIAbility = getAbilityItem(Material.BLAZE_POWDER, 1, "&4&lStrength I &4Bard Ability",
                "STRENGTH1", 1);

        // Each TradeItem takes a number, the stack built above and a second stack. setTitle's
        // result is what addItem receives.
        potionsTrader.addItem(new TradeItem(11, bardStrengthIAbility,
                new ItemStack(Material.BLAZE_ROD, 16))
                .setTitle("§4§lStrength I Ability"));

        potionsTrader.addItem(new TradeItem(12, new ItemStack(Material.POTION, 1, (short)8270),
                new ItemStack(Material.ROTTEN_FLESH, 8))
                .setTitle("§aInvisibility I §7(8:00)"));

        potionsTrader.addItem(new TradeItem(14, new ItemStack(Material.POTION, 1, (short)8258),
                new ItemStack(Material.BONE, 8))
                .setTitle("§aSpeed I §7(8:00)"));

        potionsTrader.addItem(new TradeItem(15, new ItemStack(Material.POTION, 1, (short)8259),
                new ItemStack(Material.MAGMA_CREAM, 6))
                .setTitle("§aFire Resistance §7(8:00)"));

        shops.add(potionsTrader);
    }

    private void loadSmelterShop() {
        Shop smelterShop = new Shop("Ores Smelter");
        // Each smelter entry pairs a single refined item with one matching ore block, numbered 10
        // through 16 in order.
        smelterShop.addItem(new TradeItem(10, new ItemStack(Material.INK_SACK, 1, (short)4),
                new ItemStack(Material.LAPIS_ORE, 1))
                .setTitle("§cLapis"));

        smelterShop.addItem(new TradeItem(11, new ItemStack(Material.COAL, 1),
                new ItemStack(Material.COAL_ORE, 1))
                .setTitle("§cCoal"));

        smelterShop.addItem(new TradeItem(12, new ItemStack(Material.REDSTONE, 1),
                new ItemStack(Material.REDSTONE_ORE, 1))
                .setTitle("§cRedstone"));

        smelterShop.addItem(new TradeItem(13, new ItemStack(Material.IRON_INGOT, 1),
                new ItemStack(Material.IRON_ORE, 1))
                .setTitle("§cIron"));

        smelterShop.addItem(new TradeItem(14, new ItemStack(Material.GOLD_INGOT, 1),
                new ItemStack(Material.GOLD_ORE, 1))
                .setTitle("§cGold"));

        smelterShop.addItem(new TradeItem(15, new ItemStack(Material.EMERALD, 1),
                new ItemStack(Material.EMERALD_ORE, 1))
                .setTitle("§cEmerald"));

        smelterShop.addItem(new TradeItem(16, new ItemStack(Material.DIAMOND, 1),
                new ItemStack(Material.DIAMOND_ORE, 1))
                .setTitle("§cDiamond"));

        shops.add(smelterShop);
    }

    /**
     * Builds the named stack, hands it to NBTUtils.setItemDataInt with the key and value, and
     * returns that same stack object.
     */
    private ItemStack getAbilityItem(Material itemMaterial, int amount, String itemName, String nbtKey, int value) {
        ItemStack item = new ItemBuilder(itemMaterial, amount).setName(itemName).build();
        NBTUtils.setItemDataInt(item, nbtKey, value);
        return item;
    }

    public void openShop(Player player, String shopTitle) {
        // Every shop whose title matches is opened, so duplicate titles would open menus one after
        // another. An unknown title does nothing. Each call builds a fresh menu from the stored
        // shop's own title.
        for(Shop s : shops) {
            if (s.getTitle().equalsIgnoreCase(shopTitle)) {
                ShopMenu shopMenu = new TradeShopMenu(s.getTitle(), s);
                shopMenu.build();
                shopMenu.open(player);
            }
        }
    }
}
