// Stand-in for CraftBukkit's CraftItem (v1_8_R3): an item lying in the world.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import net.minecraft.server.v1_8_R3.Entity;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public class CraftItem extends CraftEntity implements Item {
    private ItemStack stack;
    private int pickupDelay = 10;

    public CraftItem(CraftServer server, Entity entity, ItemStack stack) {
        super(server, entity, EntityType.DROPPED_ITEM);
        this.stack = stack;
    }

    /**
     * Kept here, not read from the entity as CraftBukkit does.
     */
    @Override public ItemStack getItemStack() { return stack; }

    @Override public void setItemStack(ItemStack stack) { this.stack = stack.clone(); }
}
