// Stand-in for CraftBukkit's CraftBlock (v1_8_R3): a view of one block position of a CraftWorld.
package org.bukkit.craftbukkit.v1_8_R3.block;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.BlockState;
import org.bukkit.craftbukkit.v1_8_R3.CraftWorld;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.plugin.Plugin;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CraftBlock implements Block {
    private final CraftWorld world;
    private final int x, y, z;

    public CraftBlock(CraftWorld world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override public byte getData() { return world.getData(x, y, z); }
    @Override public Block getRelative(int modX, int modY, int modZ) { return world.getBlockAt(x + modX, y + modY, z + modZ); }
    @Override public Block getRelative(BlockFace face) { return getRelative(face, 1); }
    @Override public Block getRelative(BlockFace face, int distance) { return getRelative(face.getModX() * distance, face.getModY() * distance, face.getModZ() * distance); }
    @Override public Material getType() { return world.getType(x, y, z); }
    @Override public CraftWorld getWorld() { return world; }
    @Override public int getX() { return x; }
    @Override public int getY() { return y; }
    @Override public int getZ() { return z; }
    @Override public Location getLocation() { return new Location(world, x, y, z); }

    @Override public Chunk getChunk() { return world.getChunkAt(this); }
    @Override public void setData(byte data) { world.setTypeAndData(x, y, z, getType(), data); }
    @Override public void setType(Material type) { world.setTypeAndData(x, y, z, type, (byte) 0); }

    @Override
    public boolean setTypeIdAndData(int type, byte data, boolean applyPhysics) {
        // applyPhysics is ignored and true is always returned; CraftBukkit updates neighbours when
        // asked and returns whether the block changed.
        world.setTypeAndData(x, y, z, Material.getMaterial(type), data);
        return true;
    }

    @Override
    public BlockFace getFace(Block block) {
        for (BlockFace face : BlockFace.values()) {
            if (x + face.getModX() == block.getX() && y + face.getModY() == block.getY() && z + face.getModZ() == block.getZ()) return face;
        }
        return null;
    }

    @Override
    public BlockState getState() {
        // Only chests, signs and spawners get their own state; furnaces, dispensers, hoppers and
        // other tile entities get a plain state here, unlike CraftBukkit.
        switch (getType()) {
            case CHEST: case TRAPPED_CHEST: return new CraftChest(this);
            case SIGN_POST: case WALL_SIGN: return new CraftSign(this);
            case MOB_SPAWNER: return new CraftCreatureSpawner(this);
            default: return new CraftBlockState(this);
        }
    }

    /** Drops the block's drops (and a container's contents) and sets it to air. */
    @Override
    public boolean breakNaturally() {
        if (getType() == Material.AIR) return false;
        Location at = getLocation().add(0.5, 0.5, 0.5);
        if (getState() instanceof InventoryHolder holder) {
            for (ItemStack item : holder.getInventory().getContents()) if (item != null) world.dropItemNaturally(at, item);
        }
        for (ItemStack drop : getDrops()) world.dropItemNaturally(at, drop);
        setType(Material.AIR);
        return true;
    }

    /** 1.8's usual drops: ores give their item, stone gives cobblestone, grass gives dirt, most blocks themselves. */
    @Override
    public Collection<ItemStack> getDrops() {
        List<ItemStack> drops = new ArrayList<>();
        Material type = getType();
        switch (type) {
            case AIR: case BEDROCK: case WATER: case STATIONARY_WATER: case LAVA: case STATIONARY_LAVA: case GLASS: case STAINED_GLASS:
            case THIN_GLASS: case STAINED_GLASS_PANE: case LEAVES: case MOB_SPAWNER: case FIRE: case ICE:
                break;
            case STONE: drops.add(new ItemStack(getData() == 0 ? Material.COBBLESTONE : Material.STONE, 1, getData())); break;
            case GRASS: drops.add(new ItemStack(Material.DIRT)); break;
            case COAL_ORE: drops.add(new ItemStack(Material.COAL)); break;
            case DIAMOND_ORE: drops.add(new ItemStack(Material.DIAMOND)); break;
            case EMERALD_ORE: drops.add(new ItemStack(Material.EMERALD)); break;
            case QUARTZ_ORE: drops.add(new ItemStack(Material.QUARTZ)); break;
            // Counts are fixed, with no tool or Fortune: 1.8 drops 4-5 redstone, 4-8 lapis and 2-4
            // glowstone dust at random.
            case REDSTONE_ORE: case GLOWING_REDSTONE_ORE: drops.add(new ItemStack(Material.REDSTONE, 4)); break;
            case LAPIS_ORE: drops.add(new ItemStack(Material.INK_SACK, 4, (short) 4)); break;
            case SIGN_POST: case WALL_SIGN: drops.add(new ItemStack(Material.SIGN)); break;
            case GLOWSTONE: drops.add(new ItemStack(Material.GLOWSTONE_DUST, 3)); break;
            default: drops.add(new ItemStack(type, 1, getData())); break;
        }
        return drops;
    }

    @Override public void setMetadata(String metadataKey, MetadataValue newMetadataValue) { world.info(x, y, z).metadata.set(metadataKey, newMetadataValue); }

    @Override
    public List<MetadataValue> getMetadata(String metadataKey) {
        CraftWorld.BlockInfo info = world.getInfo(x, y, z);
        return info == null ? new ArrayList<>() : info.metadata.get(metadataKey);
    }

    @Override
    public boolean hasMetadata(String metadataKey) {
        CraftWorld.BlockInfo info = world.getInfo(x, y, z);
        return info != null && info.metadata.has(metadataKey);
    }

    @Override
    public void removeMetadata(String metadataKey, Plugin owningPlugin) {
        CraftWorld.BlockInfo info = world.getInfo(x, y, z);
        if (info != null) info.metadata.remove(metadataKey, owningPlugin);
    }

    @Override
    public boolean equals(Object o) { return o instanceof CraftBlock b && b.world == world && b.x == x && b.y == y && b.z == z; }

    @Override
    public int hashCode() { return ((y << 24) ^ (x << 12) ^ z) ^ world.hashCode(); }

    @Override
    public String toString() { return "CraftBlock{" + world.getName() + "," + x + "," + y + "," + z + ",type=" + getType() + ",data=" + getData() + "}"; }
}
