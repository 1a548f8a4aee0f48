// Stand-in for the Bukkit 1.8.8 API: org.bukkit.block.BlockState.
package org.bukkit.block;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.material.MaterialData;
import org.bukkit.metadata.Metadatable;

public interface BlockState extends Metadatable {
    Block getBlock();
    MaterialData getData();
    Material getType();
    byte getRawData();
    World getWorld();
    int getX();
    int getY();
    int getZ();
    Location getLocation();
    Chunk getChunk();
    void setData(MaterialData data);
    void setType(Material type);
    boolean update();
    boolean update(boolean force);
}
