/*
 * Fixed set of punishment categories, each carrying a menu slot and an icon material that are read
 * through Lombok getters.
 */
package com.telberix.uhcf.staff.staffpunish.framework.enums;

import lombok.Getter;

import org.bukkit.Material;

/**
 * The punishment categories of staffmanage.yml; each key there must be one of these names. The
 * slot is the category's place in the 54-slot staff menu, where 16, 34 and 49 are taken.
 */
@Getter
public enum Category {

    /**
     * Slots 20, 22 and 24 lie in the third row of the 54-slot menu, two apart. A new constant must
     * avoid these slots and the ones already taken.
     */
    CHAT(20, Material.PAPER),
    CHEATING(22, Material.DIAMOND_SWORD),
    GAMEPLAY(24, Material.GRASS);

    private final int slot;
    private final Material material;

    Category(int slot, Material material) {
        this.slot = slot;
        this.material = material;
    }
}
