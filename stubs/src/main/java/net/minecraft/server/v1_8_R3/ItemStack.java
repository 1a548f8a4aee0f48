// Stand-in for NMS ItemStack (v1_8_R3): type, count, data and the NBT tag of an item (CraftItemStack converts).
package net.minecraft.server.v1_8_R3;

import org.bukkit.Material;

public class ItemStack {
    public final Material type;
    public int count;
    public int data;
    private NBTTagCompound tag;

    public ItemStack(Material type, int count, int data) {
        this.type = type;
        this.count = count;
        this.data = data;
    }

    public boolean hasTag() { return tag != null; }

    public NBTTagCompound getTag() { return tag; }

    public void setTag(NBTTagCompound tag) { this.tag = tag; }
}
