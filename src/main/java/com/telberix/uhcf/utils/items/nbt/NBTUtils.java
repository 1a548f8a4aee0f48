/*
 * Reads and writes int entries on an item's top-level NBT tag through the server's internal item
 * classes for this server build. Reads go through getTag, which works on an internal copy, so they
 * never change the item. setItemDataInt is the only method that writes, and it does so through the
 * item's meta.
 */
package com.telberix.uhcf.utils.items.nbt;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.v1_8_R3.NBTTagCompound;

import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftItemStack;
import org.bukkit.inventory.ItemStack;

/**
 * Int values in an item's NBT tag, e.g. the bard item keys (SPEED, JUMP, ...).
 */
public final class NBTUtils {

    private NBTUtils() {
    }

    /**
     * Writes the value into the passed stack itself: an NMS copy gets the tag, and its meta is
     * written back onto the stack.
     */
    public static void setItemDataInt(ItemStack item, String key, int value) {
        net.minecraft.server.v1_8_R3.ItemStack nmsItem = CraftItemStack.asNMSCopy(item);
        // When asNMSCopy gives null, the value is not written and the item stays unchanged.
        if (nmsItem == null) return;

        // An item without a tag gets a new one. An existing tag keeps its other keys, and a key
        // that is already there is overwritten.
        NBTTagCompound tag = nmsItem.hasTag() ? nmsItem.getTag() : new NBTTagCompound();
        tag.setInt(key, value);
        nmsItem.setTag(tag);
        // Only this step changes item: the tag was set on the copy, and CraftItemStack.getItemMeta
        // reads the copy's tag into meta that setItemMeta then applies.
        item.setItemMeta(CraftItemStack.getItemMeta(nmsItem));
    }

    /**
     * The value under the key, 0 when the item or its tag has none.
     */
    public static int getItemDataInt(ItemStack item, String key) {
        NBTTagCompound tag = getTag(item);
        // getInt also gives 0 for a missing key, so a stored 0 cannot be told apart from no value.
        return tag == null ? 0 : tag.getInt(key);
    }

    /**
     * Every int value set through setItemDataInt, for the inventory serializer.
     */
    public static Map<String, Integer> getItemDataInts(ItemStack item) {
        Map<String, Integer> values = new HashMap<>();
        NBTTagCompound tag = getTag(item);
        // Type 3 is an int tag; display name, lore and enchantments live under other types.
        if (tag != null) tag.c().stream().filter(key -> tag.hasKeyOfType(key, 3)).forEach(key -> values.put(key, tag.getInt(key)));
        return values;
    }

    private static NBTTagCompound getTag(ItemStack item) {
        // A null item counts as having no tag, so both readers give 0 or an empty map for it.
        if (item == null) return null;
        net.minecraft.server.v1_8_R3.ItemStack nmsItem = CraftItemStack.asNMSCopy(item);
        return nmsItem == null || !nmsItem.hasTag() ? null : nmsItem.getTag();
    }
}
