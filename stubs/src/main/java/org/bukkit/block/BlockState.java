// Stand-in for the Bukkit 1.8.8 API: org.bukkit.block.BlockState.
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.material.MaterialData;
import org.bukkit.metadata.Metadatable;

public interface BlockState extends Metadatable {
    Block getBlock();
    MaterialData getData();
    Material getType();
    boolean update(boolean force);
}
