// Stand-in for CraftBukkit's CraftBlockState (v1_8_R3): a snapshot of a block's type and data; update() writes it back.
package org.bukkit.craftbukkit.v1_8_R3.block;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.craftbukkit.v1_8_R3.CraftWorld;
import org.bukkit.material.MaterialData;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.plugin.Plugin;

import java.util.List;

public class CraftBlockState implements BlockState {
    protected final CraftBlock block;
    protected Material type;
    protected byte data;

    public CraftBlockState(CraftBlock block) {
        this.block = block;
        this.type = block.getType();
        this.data = block.getData();
    }

    protected CraftWorld.BlockInfo info() { return block.getWorld().info(block.getX(), block.getY(), block.getZ()); }

    @Override public Block getBlock() { return block; }
    @Override public MaterialData getData() { return type.getNewData(data); }
    @Override public Material getType() { return type; }

    @Override
    public boolean update(boolean force) {
        if (block.getType() != type && !force) return false;
        // Neighbours are not updated, unlike CraftBukkit's update(force), which applies physics.
        block.getWorld().setTypeAndData(block.getX(), block.getY(), block.getZ(), type, data);
        return true;
    }

    @Override public void setMetadata(String metadataKey, MetadataValue newMetadataValue) { block.setMetadata(metadataKey, newMetadataValue); }
    @Override public List<MetadataValue> getMetadata(String metadataKey) { return block.getMetadata(metadataKey); }
    @Override public boolean hasMetadata(String metadataKey) { return block.hasMetadata(metadataKey); }
    @Override public void removeMetadata(String metadataKey, Plugin owningPlugin) { block.removeMetadata(metadataKey, owningPlugin); }
}
