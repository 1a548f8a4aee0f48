/*
 * Chains setter calls that change either the held ItemStack (its amount) or its separate ItemMeta
 * (name, lore, enchantments). The two are combined only when build() runs.
 */
package com.telberix.uhcf.utils.items;

import com.telberix.uhcf.utils.Color;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Builds an item step by step; the meta is held live until build() writes it onto a copy.
 */
public class ItemBuilder {

    private final ItemStack item;
    /**
     * The meta is taken once in the constructor, so every meta change lands on this object, and
     * none of it reaches item before build().
     */
    private final ItemMeta itemMeta;

    public ItemBuilder(Material material) {
        this(material, 1);
    }

    public ItemBuilder(Material material, int amount) {
        this(material, amount, (byte) 0);
    }

    /**
     * The byte data value widens to the short durability argument of the ItemStack constructor.
     */
    public ItemBuilder(Material material, int amount, byte data) {
        this.item = new ItemStack(material, amount, data);
        this.itemMeta = item.getItemMeta();
    }

    public ItemBuilder setName(String name) {
        // Colour codes in the name are translated through Color.translate, while lore is stored
        // exactly as passed.
        itemMeta.setDisplayName(Color.translate(name));
        return this;
    }

    public ItemBuilder setLore(List<String> lore) {
        itemMeta.setLore(lore);
        return this;
    }

    public ItemBuilder setAmount(int amount) {
        item.setAmount(amount);
        return this;
    }

    public ItemBuilder addUnsafeEnchantment(Enchantment enchantment, int level) {
        itemMeta.addEnchant(enchantment, level, true);
        return this;
    }

    /**
     * Callers may change the returned meta directly, and those changes also appear in the next
     * build().
     */
    public ItemMeta getItemMeta() {
        return itemMeta;
    }

    public ItemStack build() {
        // Cloning first means the builder's own stack never receives the meta, so each build()
        // starts from the same base stack.
        ItemStack built = item.clone();
        built.setItemMeta(itemMeta);
        return built;
    }
}
