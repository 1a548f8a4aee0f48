// Stand-in for the Bukkit 1.8.8 API: org.bukkit.Chunk.
package org.bukkit;

import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.entity.Entity;

public interface Chunk {
    int getX();
    int getZ();
    World getWorld();
    Block getBlock(int x, int y, int z);
    Entity[] getEntities();
    BlockState[] getTileEntities();
    boolean isLoaded();
    boolean load();
}
