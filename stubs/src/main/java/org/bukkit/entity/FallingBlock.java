// Stand-in for the Bukkit 1.8.8 API: org.bukkit.entity.FallingBlock.
package org.bukkit.entity;

import org.bukkit.Material;

public interface FallingBlock extends Entity {
    Material getMaterial();
    byte getBlockData();
    boolean getDropItem();
    void setDropItem(boolean drop);
}
