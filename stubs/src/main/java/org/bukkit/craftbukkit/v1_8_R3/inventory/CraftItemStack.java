// Stand-in for CraftBukkit 1.8.8's CraftItemStack: conversion between Bukkit and NMS item stacks; the NMS tag holds the meta's custom keys.
package org.bukkit.craftbukkit.v1_8_R3.inventory;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public final class CraftItemStack {
    // The meta (name, lore, enchants, flags) travels beside the NMS copy, as the stand-in NBT holds only flat custom keys.
    private static final Map<net.minecraft.server.v1_8_R3.ItemStack, CraftItemMeta> META = Collections.synchronizedMap(new WeakHashMap<>());

    private CraftItemStack() {}

    public static net.minecraft.server.v1_8_R3.ItemStack asNMSCopy(ItemStack original) {
        if (original == null || original.getType() == Material.AIR) return null;
        net.minecraft.server.v1_8_R3.ItemStack stack = new net.minecraft.server.v1_8_R3.ItemStack(original.getType(), original.getAmount(), original.getDurability());
        if (original.hasItemMeta()) {
            CraftItemMeta meta = (CraftItemMeta) original.getItemMeta();
            if (meta.unhandledTags != null && !meta.unhandledTags.isEmpty()) stack.setTag(meta.unhandledTags.clone());
            meta.unhandledTags = null;
            META.put(stack, meta);
        }
        return stack;
    }

    public static ItemMeta getItemMeta(net.minecraft.server.v1_8_R3.ItemStack item) {
        if (item == null) return null;
        // Name, lore, enchants and flags come only from the META entry for this stack, so an NMS
        // stack that asNMSCopy did not make gets a fresh meta for its type carrying just its tag;
        // CraftBukkit reads all of it from the NBT tag.
        CraftItemMeta base = META.get(item);
        CraftItemMeta meta = base != null ? base.clone() : CraftItemMeta.forType(item.type);
        if (meta == null) return null;
        meta.unhandledTags = item.hasTag() && !item.getTag().isEmpty() ? item.getTag().clone() : null;
        return meta;
    }
}
