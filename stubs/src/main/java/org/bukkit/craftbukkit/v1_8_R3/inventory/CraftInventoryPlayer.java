// Stand-in for CraftBukkit 1.8.8's CraftInventoryPlayer: 36 main slots (0-8 hotbar) plus 4 armour slots (36-39).
package org.bukkit.craftbukkit.v1_8_R3.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class CraftInventoryPlayer extends CraftInventory implements PlayerInventory {
    private int heldItemSlot;

    public CraftInventoryPlayer(HumanEntity owner) { super(owner, InventoryType.PLAYER, 40, "container.inventory"); }

    @Override
    public int getSize() { return 36; }

    @Override
    public ItemStack getItem(int index) {
        ItemStack item = items[index];
        return item == null || item.getType() == org.bukkit.Material.AIR ? null : item;
    }

    @Override
    public void setItem(int index, ItemStack item) {
        items[index] = item == null || item.getType() == org.bukkit.Material.AIR || item.getAmount() <= 0 ? null : item.clone();
    }

    @Override
    public HumanEntity getHolder() { return (HumanEntity) super.getHolder(); }

    // As CraftBukkit's mirror of an empty slot: the hand and the armour array give AIR, never null.
    public ItemStack getItemInHand() { return orAir(getItem(heldItemSlot)); }

    private static ItemStack orAir(ItemStack item) { return item != null ? item : new ItemStack(org.bukkit.Material.AIR, 0); }
    public void setItemInHand(ItemStack stack) { setItem(heldItemSlot, stack); }
    public int getHeldItemSlot() { return heldItemSlot; }

    public void setHeldItemSlot(int slot) {
        if (slot < 0 || slot >= 9) throw new IllegalArgumentException("Slot is not between 0 and 8 inclusive");
        // Only the field changes here; CraftBukkit also sends the player's client a packet naming
        // the new held slot.
        this.heldItemSlot = slot;
    }

    public ItemStack[] getArmorContents() {
        ItemStack[] armor = new ItemStack[4];
        for (int i = 0; i < 4; i++) armor[i] = orAir(getItem(36 + i));
        return armor;
    }

    public void setArmorContents(ItemStack[] items) {
        if (items == null) items = new ItemStack[4];
        if (items.length > 4) throw new IllegalArgumentException("Invalid inventory size; expected 4 or less");
        for (int i = 0; i < 4; i++) setItem(36 + i, i < items.length ? items[i] : null);
    }
}
