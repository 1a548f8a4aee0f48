/*
 * Holds one shared instance, created by init() and dropped by disable(), that offers a set of
 * right-clickable block types and a helper for applying potion effects. getInstance() gives null
 * before init() and after disable(), so callers must run between the two calls.
 */
package com.telberix.uhcf.utils.nms;

import java.util.Collection;
import java.util.EnumSet;
import java.util.Set;

import lombok.Getter;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;

/**
 * Server-side block and effect helpers. Built by UHCF before any config is read.
 */
public class NmsUtils {

    /**
     * Being static lets any class reach the helpers without passing a reference around. Each call
     * to init() replaces it with a new object.
     */
    @Getter private static NmsUtils instance;

    /**
     * The block types a player can right-click to use; the anti-build stick blocks these.
     */
    private final Set<Material> exoticBoneClickables = EnumSet.of(
            Material.CHEST, Material.TRAPPED_CHEST, Material.ENDER_CHEST, Material.FURNACE, Material.BURNING_FURNACE,
            Material.WORKBENCH, Material.ANVIL, Material.ENCHANTMENT_TABLE, Material.BREWING_STAND, Material.BEACON,
            Material.HOPPER, Material.DROPPER, Material.DISPENSER, Material.NOTE_BLOCK, Material.JUKEBOX,
            Material.LEVER, Material.STONE_BUTTON, Material.WOOD_BUTTON, Material.TRAP_DOOR,
            Material.WOODEN_DOOR, Material.SPRUCE_DOOR, Material.BIRCH_DOOR, Material.JUNGLE_DOOR, Material.ACACIA_DOOR, Material.DARK_OAK_DOOR,
            Material.FENCE_GATE, Material.SPRUCE_FENCE_GATE, Material.BIRCH_FENCE_GATE, Material.JUNGLE_FENCE_GATE, Material.ACACIA_FENCE_GATE, Material.DARK_OAK_FENCE_GATE,
            Material.DIODE_BLOCK_OFF, Material.DIODE_BLOCK_ON, Material.REDSTONE_COMPARATOR_OFF, Material.REDSTONE_COMPARATOR_ON,
            Material.DAYLIGHT_DETECTOR, Material.DAYLIGHT_DETECTOR_INVERTED, Material.BED_BLOCK, Material.CAKE_BLOCK);

    public static void init() {
        instance = new NmsUtils();
    }

    /**
     * The returned collection is the field itself, so a caller that changes it changes what every
     * later caller sees.
     */
    public Collection<Material> getExoticBoneClickables() {
        return exoticBoneClickables;
    }

    /**
     * Applies the effect, replacing one of the same type.
     */
    public void addPotionEffect(Player player, PotionEffect effect) {
        // The true flag makes Bukkit apply the effect even over a stronger or longer effect of the
        // same type.
        player.addPotionEffect(effect, true);
    }

    /**
     * This only clears the static reference; the object holds no other resources.
     */
    public void disable() {
        instance = null;
    }
}
