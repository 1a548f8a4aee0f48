// Stand-in for CraftBukkit's CraftEntityEquipment (v1_8_R3): a mob's hand and armour, or a player's inventory slots.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.ItemStack;

public class CraftEntityEquipment implements EntityEquipment {
    private static final int HAND = 0, BOOTS = 1, LEGGINGS = 2, CHESTPLATE = 3, HELMET = 4;
    private final CraftLivingEntity owner;
    private final ItemStack[] items = new ItemStack[5];
    private final float[] dropChances = {0.085F, 0.085F, 0.085F, 0.085F, 0.085F};

    public CraftEntityEquipment(CraftLivingEntity owner) { this.owner = owner; }
}
