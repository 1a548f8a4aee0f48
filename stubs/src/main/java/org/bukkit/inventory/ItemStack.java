// Stand-in for the Bukkit 1.8.8 API: org.bukkit.inventory.ItemStack (type, amount, durability and item meta).
package org.bukkit.inventory;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import org.bukkit.Material;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftItemMeta;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.material.MaterialData;

/**
 * Unlike Bukkit, there is no setType, setData or enchantment add or remove method, and getData
 * builds a new MaterialData from the durability on every call.
 */
public class ItemStack implements Cloneable, ConfigurationSerializable {
    private Material type = Material.AIR;
    private int amount = 0;
    private short durability = 0;
    private ItemMeta meta;

    protected ItemStack() {}

    @Deprecated
    public ItemStack(int type) { this(type, 1); }

    public ItemStack(Material type) { this(type, 1); }

    @Deprecated
    public ItemStack(int type, int amount) { this(type, amount, (short) 0); }

    public ItemStack(Material type, int amount) { this(type, amount, (short) 0); }

    @Deprecated
    public ItemStack(int type, int amount, short damage) { this(Material.getMaterial(type), amount, damage); }

    public ItemStack(Material type, int amount, short damage) {
        if (type == null) throw new IllegalArgumentException("Material cannot be null");
        this.type = type;
        this.amount = amount;
        this.durability = damage;
    }

    public Material getType() { return type; }

    public int getAmount() { return amount; }
    public void setAmount(int amount) { this.amount = amount; }

    public MaterialData getData() { return type.getNewData((byte) durability); }

    public void setDurability(short durability) { this.durability = durability; }
    public short getDurability() { return durability; }

    public int getMaxStackSize() { return type == null ? -1 : type.getMaxStackSize(); }

    @Override
    public String toString() {
        StringBuilder toString = new StringBuilder("ItemStack{").append(type.name()).append(" x ").append(amount);
        if (hasItemMeta()) toString.append(", ").append(meta);
        return toString.append('}').toString();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ItemStack)) return false;
        ItemStack stack = (ItemStack) obj;
        return amount == stack.amount && isSimilar(stack);
    }

    public boolean isSimilar(ItemStack stack) {
        if (stack == null) return false;
        if (stack == this) return true;
        // Meta is compared with meta.equals here, where Bukkit asks the server's item factory.
        return type == stack.type && durability == stack.durability && hasItemMeta() == stack.hasItemMeta()
                && (!hasItemMeta() || meta.equals(stack.meta));
    }

    @Override
    public ItemStack clone() {
        try {
            ItemStack itemStack = (ItemStack) super.clone();
            if (meta != null) itemStack.meta = meta.clone();
            return itemStack;
        } catch (CloneNotSupportedException e) {
            throw new Error(e);
        }
    }

    @Override
    public int hashCode() {
        int hash = 1;
        hash = hash * 31 + type.getId();
        hash = hash * 31 + amount;
        hash = hash * 31 + (durability & 0xffff);
        hash = hash * 31 + (hasItemMeta() ? meta.hashCode() : 0);
        return hash;
    }

    public boolean containsEnchantment(Enchantment ench) { return meta != null && meta.hasEnchant(ench); }

    public int getEnchantmentLevel(Enchantment ench) { return meta == null ? 0 : meta.getEnchantLevel(ench); }

    public Map<Enchantment, Integer> getEnchantments() { return meta == null ? Collections.emptyMap() : meta.getEnchants(); }

    public ItemMeta getItemMeta() { return meta == null ? CraftItemMeta.forType(type) : meta.clone(); }

    /**
     * Casts to CraftItemMeta, so any other ItemMeta implementation throws ClassCastException here,
     * while Bukkit asks the item factory instead.
     */
    public boolean hasItemMeta() { return meta != null && !((CraftItemMeta) meta).isEmpty(); }

    public boolean setItemMeta(ItemMeta itemMeta) {
        if (itemMeta == null) {
            this.meta = null;
            return true;
        }
        // Only AIR is refused here, whereas Bukkit also rejects meta that does not apply to the
        // type and converts it through the item factory.
        if (type == Material.AIR) return false;
        this.meta = itemMeta.clone();
        return true;
    }

    public Map<String, Object> serialize() {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("type", type.name());
        if (durability != 0) result.put("damage", durability);
        if (amount != 1) result.put("amount", amount);
        if (hasItemMeta()) result.put("meta", meta);
        return result;
    }

    public static ItemStack deserialize(Map<String, Object> args) {
        Material type = Material.getMaterial((String) args.get("type"));
        short damage = args.containsKey("damage") ? ((Number) args.get("damage")).shortValue() : 0;
        int amount = args.containsKey("amount") ? ((Number) args.get("amount")).intValue() : 1;
        ItemStack result = new ItemStack(type, amount, damage);
        Object raw = args.get("meta");
        if (raw instanceof ItemMeta) result.setItemMeta((ItemMeta) raw);
        return result;
    }
}
