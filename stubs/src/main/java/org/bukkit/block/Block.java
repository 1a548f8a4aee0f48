// Stand-in for the Bukkit 1.8.8 API: org.bukkit.block.Block.
package org.bukkit.block;

import java.util.Collection;
import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.inventory.ItemStack;
import org.bukkit.metadata.Metadatable;

public interface Block extends Metadatable {
    byte getData();
    Block getRelative(int modX, int modY, int modZ);
    Block getRelative(BlockFace face);
    Block getRelative(BlockFace face, int distance);
    Material getType();
    World getWorld();
    int getX();
    int getY();
    int getZ();
    Location getLocation();
    Chunk getChunk();
    void setData(byte data);
    void setType(Material type);
    boolean setTypeIdAndData(int type, byte data, boolean applyPhysics);
    BlockFace getFace(Block block);
    BlockState getState();
    boolean breakNaturally();
    Collection<ItemStack> getDrops();
}
