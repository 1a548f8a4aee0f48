/*
 * Trades a fixed stack of one material (the sell item) for the buy item, working directly on the
 * player's inventory. buy and buyAll first count and remove every held stack of the sell material,
 * then hand back what the trade does not use along with the reward. sell and sellAll do nothing.
 */
package com.telberix.uhcf.economy.shop.framework;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class TradeItem extends ShopItem {

    private final ItemStack sellItem;

    public TradeItem(int slot, ItemStack buyItem, ItemStack sellItem) {
        super(slot, buyItem);

        this.sellItem = sellItem;
    }

    /**
     * Stacks are matched by material only, and their total is counted. If the total is below the
     * price, it all comes back as one new stack.
     */
    public void buy(Inventory inventory) {
        int amount = 0;
        int emptyPlaces = 0;

        for (ItemStack itemStack : inventory.getContents()) {
            if (itemStack != null && itemStack.getType().equals(getSellItem().getType())) {
                amount += itemStack.getAmount();
                inventory.remove(itemStack);
            }
        }

        if (amount == 0)
            return;

        // The contents are read again so that slots freed by the removal count as empty.
        for (ItemStack itemStack : inventory.getContents()) {
            if (itemStack == null) {
                emptyPlaces++;
            }
        }

        if (amount >= getSellItem().getAmount()) {
            int left = amount - getSellItem().getAmount();

            // Full stacks in left, found by removing the remainder and dividing by the max stack
            // size. A partial stack then adds two to the slots required.
            int stacks = (left - (left % getSellItem().getMaxStackSize())) / getSellItem().getMaxStackSize();

            int stacksLeft = left % getSellItem().getMaxStackSize();

            stacks += stacksLeft > 0 ? 2 : 0;

            // Example: price 8, max stack 64, 100 held gives left 92, which is 1 full stack plus
            // 28, so 3 slots are needed. With 3 or more empty slots, 92 come back with the reward.
            // Otherwise all 100 come back.
            if (emptyPlaces >= stacks) {

                if (left != 0)
                    inventory.addItem(new ItemStack(getSellItem().getType(), left));

                inventory.addItem(getBuyItem());
            } else {
                // The price is added back, so the player keeps everything they held.
                left += getSellItem().getAmount();

                inventory.addItem(new ItemStack(getSellItem().getType(), left));
            }

        } else {
            inventory.addItem(new ItemStack(getSellItem().getType(), amount));
        }
    }

    /**
     * Turns each held unit of the sell material into one unit of the buy material, keeping the buy
     * item's durability. Neither amount is used and free space is not checked: 100 held gives 100.
     */
    public void buyAll(Inventory inventory) {
        int amount = 0;

        for (ItemStack itemStack : inventory.getContents()) {
            if (itemStack != null && itemStack.getType().equals(getSellItem().getType())) {
                amount += itemStack.getAmount();
                inventory.remove(itemStack);
            }
        }

        if (amount == 0)
            return;

        inventory.addItem(new ItemStack(getBuyItem().getType(), amount, getBuyItem().getDurability()));
    }

    public void sell(Inventory inventory) {
    }

    public void sellAll(Inventory inventory) {
    }

    public String getStringCost() {
        return "§e" + getSellItem().getAmount() + "x " + getSellItem().getType().name().replace("_", " ").toLowerCase();
    }

    /**
     * Built from type, amount and durability only, so other meta on the buy item is not carried
     * over. The name and lore set here are what clicks are matched against.
     */
    public ItemStack getBuyDescriptionItem() {
        ItemStack itemStack = new ItemStack(getBuyItem().getType(), getBuyItem().getAmount(), getBuyItem().getDurability());
        ItemMeta itemMeta = itemStack.getItemMeta();
        itemMeta.addItemFlags(new ItemFlag[]{ItemFlag.HIDE_POTION_EFFECTS});
        itemMeta.setDisplayName("§7" + itemStack.getAmount() + "x " + getTitle());

        List<String> lore = new ArrayList<>();
        lore.add("");
        lore.add("§7Cost:");
        lore.add(getStringCost());
        lore.add("");
        lore.add("§eClick to trade!");
        itemMeta.setLore(lore);
        itemStack.setItemMeta(itemMeta);
        return itemStack;
    }
    public ItemStack getSellDescriptionItem() {
        ItemStack itemStack = new ItemStack(getSellItem().getType(), getSellItem().getAmount(), getSellItem().getDurability());
        ItemMeta itemMeta = itemStack.getItemMeta();
        itemMeta.addItemFlags(new ItemFlag[]{ItemFlag.HIDE_POTION_EFFECTS});
        itemMeta.setDisplayName("§7" + itemStack.getAmount() + "x " + itemStack.getType().name().replace("_", " ").toLowerCase());

        List<String> lore = new ArrayList<>();
        lore.add("");
        lore.add("§7Trade: ");
        // The buy description is built only to read its amount, which is the buy item's amount.
        lore.add("§7" + getBuyDescriptionItem().getAmount() + "x " + "§f" + getTitle());
        lore.add("");
        lore.add("§eClick to trade!");
        itemMeta.setLore(lore);
        itemStack.setItemMeta(itemMeta);
        return itemStack;
    }

    public ItemStack getSellItem() {
        return sellItem;
    }
}
