// Stand-in for CraftBukkit's CraftChest (v1_8_R3): a chest state whose inventory is the block's live inventory.
package org.bukkit.craftbukkit.v1_8_R3.block;

import org.bukkit.block.Chest;
import org.bukkit.craftbukkit.v1_8_R3.CraftWorld;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftInventory;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;

public class CraftChest extends CraftBlockState implements Chest {
    public CraftChest(CraftBlock block) { super(block); }

    @Override
    public Inventory getBlockInventory() {
        CraftWorld.BlockInfo info = info();
        if (info.inventory == null) info.inventory = new CraftInventory(this, InventoryType.CHEST);
        return info.inventory;
    }

    /**
     * Always the single block's inventory; CraftBukkit gives a double chest's full inventory.
     */
    @Override public Inventory getInventory() { return getBlockInventory(); }
}
