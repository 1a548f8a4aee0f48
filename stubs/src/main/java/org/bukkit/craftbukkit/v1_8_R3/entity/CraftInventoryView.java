// Stand-in for CraftBukkit's CraftInventoryView (v1_8_R3): an open window, its top inventory over the player's own.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public class CraftInventoryView extends InventoryView {
    private final HumanEntity player;
    private final Inventory top;

    public CraftInventoryView(HumanEntity player, Inventory top) {
        this.player = player;
        this.top = top;
    }

    @Override public Inventory getTopInventory() { return top; }
    @Override public Inventory getBottomInventory() { return player.getInventory(); }
    @Override public HumanEntity getPlayer() { return player; }
    /**
     * This always gives the top inventory's type. CraftBukkit reports CREATIVE for a creative-mode
     * player's crafting view.
     */
    @Override public InventoryType getType() { return top.getType(); }
}
