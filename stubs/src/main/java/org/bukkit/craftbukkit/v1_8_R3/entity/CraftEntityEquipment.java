// Stand-in for CraftBukkit's CraftEntityEquipment (v1_8_R3): a mob's hand and armour, or a player's inventory slots.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import org.bukkit.entity.Entity;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class CraftEntityEquipment implements EntityEquipment {
    private static final int HAND = 0, BOOTS = 1, LEGGINGS = 2, CHESTPLATE = 3, HELMET = 4;
    private final CraftLivingEntity owner;
    private final ItemStack[] items = new ItemStack[5];
    private final float[] dropChances = {0.085F, 0.085F, 0.085F, 0.085F, 0.085F};

    public CraftEntityEquipment(CraftLivingEntity owner) { this.owner = owner; }

    private ItemStack get(int slot) {
        if (owner instanceof CraftPlayer player) {
            PlayerInventory inventory = player.getInventory();
            return slot == HAND ? inventory.getItemInHand() : inventory.getItem(35 + slot);
        }
        return items[slot];
    }

    private void set(int slot, ItemStack item) {
        if (owner instanceof CraftPlayer player) {
            PlayerInventory inventory = player.getInventory();
            if (slot == HAND) inventory.setItemInHand(item);
            else inventory.setItem(35 + slot, item);
        } else {
            items[slot] = item == null ? null : item.clone();
        }
    }

    @Override public ItemStack getItemInHand() { return get(HAND); }
    @Override public void setItemInHand(ItemStack stack) { set(HAND, stack); }
    @Override public ItemStack getHelmet() { return get(HELMET); }
    @Override public void setHelmet(ItemStack helmet) { set(HELMET, helmet); }
    @Override public ItemStack getChestplate() { return get(CHESTPLATE); }
    @Override public void setChestplate(ItemStack chestplate) { set(CHESTPLATE, chestplate); }
    @Override public ItemStack getLeggings() { return get(LEGGINGS); }
    @Override public void setLeggings(ItemStack leggings) { set(LEGGINGS, leggings); }
    @Override public ItemStack getBoots() { return get(BOOTS); }
    @Override public void setBoots(ItemStack boots) { set(BOOTS, boots); }
    @Override public ItemStack[] getArmorContents() { return new ItemStack[]{get(BOOTS), get(LEGGINGS), get(CHESTPLATE), get(HELMET)}; }

    @Override
    public void setArmorContents(ItemStack[] armor) {
        for (int i = 0; i < 4; i++) set(BOOTS + i, armor != null && i < armor.length ? armor[i] : null);
    }

    @Override
    public void clear() {
        for (int i = 0; i < 5; i++) set(i, null);
    }

    @Override public float getItemInHandDropChance() { return dropChances[HAND]; }
    @Override public void setItemInHandDropChance(float chance) { dropChances[HAND] = chance; }
    @Override public float getHelmetDropChance() { return dropChances[HELMET]; }
    @Override public void setHelmetDropChance(float chance) { dropChances[HELMET] = chance; }
    @Override public float getChestplateDropChance() { return dropChances[CHESTPLATE]; }
    @Override public void setChestplateDropChance(float chance) { dropChances[CHESTPLATE] = chance; }
    @Override public float getLeggingsDropChance() { return dropChances[LEGGINGS]; }
    @Override public void setLeggingsDropChance(float chance) { dropChances[LEGGINGS] = chance; }
    @Override public float getBootsDropChance() { return dropChances[BOOTS]; }
    @Override public void setBootsDropChance(float chance) { dropChances[BOOTS] = chance; }
    @Override public Entity getHolder() { return owner; }
}
