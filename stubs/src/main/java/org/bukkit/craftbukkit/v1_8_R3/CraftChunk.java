// Stand-in for CraftBukkit's CraftChunk (v1_8_R3): a 16x16 column of a CraftWorld.
package org.bukkit.craftbukkit.v1_8_R3;

import org.bukkit.Chunk;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.craftbukkit.v1_8_R3.block.CraftBlockState;
import org.bukkit.entity.Entity;

import java.util.ArrayList;
import java.util.List;

/**
 * getTileEntities scans the world's stored blocks in this column and keeps those whose state has
 * its own class or whose type is in TILE_ENTITIES, where CraftBukkit reads the chunk's tile-entity
 * map; load() always reports true, where CraftBukkit returns the world's loadChunk result.
 */
public class CraftChunk implements Chunk {
    /** 1.8's other tile-entity blocks (chests, signs and spawners have states of their own). */
    private static final java.util.Set<org.bukkit.Material> TILE_ENTITIES = java.util.EnumSet.of(org.bukkit.Material.HOPPER,
            org.bukkit.Material.FURNACE, org.bukkit.Material.BURNING_FURNACE, org.bukkit.Material.DISPENSER, org.bukkit.Material.DROPPER,
            org.bukkit.Material.BREWING_STAND, org.bukkit.Material.BEACON, org.bukkit.Material.ENCHANTMENT_TABLE, org.bukkit.Material.ENDER_CHEST,
            org.bukkit.Material.NOTE_BLOCK, org.bukkit.Material.JUKEBOX, org.bukkit.Material.SKULL, org.bukkit.Material.FLOWER_POT);
    private final CraftWorld world;
    private final int x, z;

    public CraftChunk(CraftWorld world, int x, int z) {
        this.world = world;
        this.x = x;
        this.z = z;
    }

    @Override public int getX() { return x; }
    @Override public int getZ() { return z; }
    @Override public World getWorld() { return world; }
    @Override public Block getBlock(int bx, int by, int bz) { return world.getBlockAt((x << 4) + (bx & 15), by, (z << 4) + (bz & 15)); }

    @Override
    public Entity[] getEntities() {
        return world.getEntities().stream().filter(e -> e.getLocation().getBlockX() >> 4 == x && e.getLocation().getBlockZ() >> 4 == z).toArray(Entity[]::new);
    }

    @Override
    public BlockState[] getTileEntities() {
        List<BlockState> states = new ArrayList<>();
        for (Block block : world.getStoredBlocks(x, z)) {
            BlockState state = block.getState();
            if (state.getClass() != CraftBlockState.class || TILE_ENTITIES.contains(block.getType())) states.add(state);
        }
        return states.toArray(new BlockState[0]);
    }

    @Override public boolean isLoaded() { return world.isChunkLoaded(x, z); }

    @Override
    public boolean load() {
        world.loadChunk(x, z);
        return true;
    }

    @Override
    public boolean equals(Object o) { return o instanceof CraftChunk c && c.world == world && c.x == x && c.z == z; }

    @Override
    public int hashCode() { return 31 * (31 * world.hashCode() + x) + z; }

    @Override
    public String toString() { return "CraftChunk{x=" + x + ", z=" + z + "}"; }
}
