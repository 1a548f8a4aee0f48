// Stand-in for CraftBukkit's CraftWorld (v1_8_R3): a flat world in memory (bedrock y=0, stone y=1-3, grass y=4),
// changed blocks by coordinate, tile data (chests, signs, spawners), chunks and entities.
package org.bukkit.craftbukkit.v1_8_R3;

import net.minecraft.server.v1_8_R3.Entity;
import net.minecraft.server.v1_8_R3.WorldServer;
import org.bukkit.Chunk;
import org.bukkit.Difficulty;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_8_R3.block.CraftBlock;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftEntity;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftItem;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftLivingEntity;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class CraftWorld implements World {
    public static final int GROUND_Y = 4;

    /** What is stored for a block that differs from the generated ground. */
    public static final class BlockInfo {
        public Material type;
        public byte data;
        public Inventory inventory;
        public String[] lines;
        public EntityType spawnedType = EntityType.PIG;
        public int delay = 20;
        public final org.bukkit.craftbukkit.v1_8_R3.util.MetadataStore metadata = new org.bukkit.craftbukkit.v1_8_R3.util.MetadataStore();
    }

    private final CraftServer server;
    private final String name;
    private final Environment environment;
    private final UUID uid;
    private final WorldServer handle;
    private final Map<Long, BlockInfo> blocks = new ConcurrentHashMap<>();
    private final Set<Long> loadedChunks = ConcurrentHashMap.newKeySet();
    private final Map<String, String> gameRules = new HashMap<>();
    private Location spawn;
    private boolean pvp = true;
    private Difficulty difficulty = Difficulty.NORMAL;

    public CraftWorld(CraftServer server, String name, Environment environment) {
        this.server = server;
        this.name = name;
        this.environment = environment;
        // Derived from the name alone, so a world of the same name always gets the same UID;
        // CraftBukkit reads a random UID kept in the world folder's uid.dat.
        this.uid = UUID.nameUUIDFromBytes(("World:" + name).getBytes(java.nio.charset.StandardCharsets.UTF_8));
        this.handle = new WorldServer(this);
        this.spawn = new Location(this, 0.5, GROUND_Y + 1, 0.5);
        getChunkAt(0, 0);
        loadSaved();
    }

    /** Reads the changed blocks written by save() ("x y z TYPE data" lines in the world folder's blocks.txt). */
    private void loadSaved() {
        File file = new File(getWorldFolder(), "blocks.txt");
        if (!file.exists()) return;
        try {
            for (String line : Files.readAllLines(file.toPath())) {
                String[] p = line.split(" ");
                if (p.length < 5) continue;
                BlockInfo info = info(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
                info.type = Material.valueOf(p[3]);
                info.data = Byte.parseByte(p[4]);
            }
        } catch (IOException | IllegalArgumentException e) {
            server.getLogger().warning("Could not read " + file + ": " + e);
        }
    }

    public WorldServer getHandle() { return handle; }

    private static long key(int x, int y, int z) { return ((long) (x & 0x3FFFFFF) << 38) | ((long) (z & 0x3FFFFFF) << 12) | (y & 0xFFF); }

    private static long chunkKey(int cx, int cz) { return ((long) cx << 32) | (cz & 0xFFFFFFFFL); }

    /** The stored info of a block, or null when it is still generated ground. */
    public BlockInfo getInfo(int x, int y, int z) { return blocks.get(key(x, y, z)); }

    /** The info of a block, stored from now on. */
    public BlockInfo info(int x, int y, int z) {
        return blocks.computeIfAbsent(key(x, y, z), k -> {
            BlockInfo info = new BlockInfo();
            info.type = generated(y);
            return info;
        });
    }

    private static Material generated(int y) {
        if (y == 0) return Material.BEDROCK;
        if (y > 0 && y < GROUND_Y) return Material.STONE;
        return y == GROUND_Y ? Material.GRASS : Material.AIR;
    }

    public Material getType(int x, int y, int z) {
        BlockInfo info = getInfo(x, y, z);
        return info == null ? generated(y) : info.type;
    }

    public byte getData(int x, int y, int z) {
        BlockInfo info = getInfo(x, y, z);
        return info == null ? 0 : info.data;
    }

    /** Sets type and data; a new type drops the old tile data (chest contents, sign lines). */
    public void setTypeAndData(int x, int y, int z, Material type, byte data) {
        BlockInfo info = info(x, y, z);
        if (info.type != type) {
            info.inventory = null;
            info.lines = null;
        }
        info.type = type;
        info.data = data;
    }

    /** The blocks stored in one chunk (tile entities are among them). */
    public List<Block> getStoredBlocks(int cx, int cz) {
        List<Block> result = new ArrayList<>();
        for (long k : blocks.keySet()) {
            int x = (int) (k >> 38), z = (int) (k << 26 >> 38), y = (int) (k & 0xFFF);
            if (x >> 4 == cx && z >> 4 == cz) result.add(getBlockAt(x, y, z));
        }
        return result;
    }

    /** One server tick: entity movement and potion effect time. */
    void tick() {
        handle.tickEntities();
        for (Entity entity : handle.entityList) {
            if (entity.getBukkitEntity() instanceof CraftLivingEntity living) living.tickEffects();
        }
        blocks.forEach((k, info) -> {
            if (info.type == Material.MOB_SPAWNER) tickSpawner(getBlockAt((int) (k >> 38), (int) (k & 0xFFF), (int) (k << 26 >> 38)), info);
        });
    }

    /** As 1.8's MobSpawnerAbstract with a player within 16 blocks: when the delay has run out, 4 tries (each a
     *  SpawnerSpawnEvent; a cancelled one spawns nothing) within 4 blocks, then a new delay of 200-799 ticks. */
    private void tickSpawner(CraftBlock block, BlockInfo info) {
        Location centre = block.getLocation().add(0.5, 0.5, 0.5);
        if (getPlayers().stream().noneMatch(p -> p.getLocation().distanceSquared(centre) <= 16 * 16)) return;
        if (info.delay > 0) {
            info.delay--;
            return;
        }
        java.util.Random random = new java.util.Random();
        // Unlike 1.8's spawner, nothing here checks that the spot is free or dark enough, or caps
        // the mobs already nearby, so every try that is not cancelled spawns.
        for (int i = 0; i < 4; i++) {
            Location at = centre.clone().add((random.nextDouble() - random.nextDouble()) * 4, random.nextInt(3) - 1.5, (random.nextDouble() - random.nextDouble()) * 4);
            CraftEntity entity = CraftEntity.create(server, handle, info.spawnedType);
            entity.getHandle().setLocation(at.getX(), at.getY(), at.getZ(), 0, 0);
            org.bukkit.event.entity.SpawnerSpawnEvent event = new org.bukkit.event.entity.SpawnerSpawnEvent(entity, (org.bukkit.block.CreatureSpawner) block.getState());
            server.getPluginManager().callEvent(event);
            if (event.isCancelled()) continue;
            handle.addEntity(entity.getHandle(), CreatureSpawnEvent.SpawnReason.SPAWNER);
            if (!(entity instanceof LivingEntity living)) continue;
            CreatureSpawnEvent spawn = new CreatureSpawnEvent(living, CreatureSpawnEvent.SpawnReason.SPAWNER);
            server.getPluginManager().callEvent(spawn);
            if (spawn.isCancelled()) entity.remove();
        }
        info.delay = 200 + random.nextInt(600);
    }

    @Override public String getName() { return name; }
    @Override public Environment getEnvironment() { return environment; }
    @Override public Location getSpawnLocation() { return spawn.clone(); }

    @Override
    public CraftBlock getBlockAt(int x, int y, int z) {
        loadedChunks.add(chunkKey(x >> 4, z >> 4));
        return new CraftBlock(this, x, y, z);
    }

    @Override public Block getBlockAt(Location location) { return getBlockAt(location.getBlockX(), location.getBlockY(), location.getBlockZ()); }

    /** As in 1.8: the y just above the highest non-air block. */
    @Override
    public int getHighestBlockYAt(int x, int z) {
        int top = GROUND_Y;
        for (Map.Entry<Long, BlockInfo> entry : blocks.entrySet()) {
            long k = entry.getKey();
            if ((int) (k >> 38) == x && (int) (k << 26 >> 38) == z && entry.getValue().type != Material.AIR) top = Math.max(top, (int) (k & 0xFFF));
        }
        while (top >= 0 && getType(x, top, z) == Material.AIR) top--;
        return top + 1;
    }

    @Override public Block getHighestBlockAt(int x, int z) { return getBlockAt(x, getHighestBlockYAt(x, z), z); }
    @Override public Block getHighestBlockAt(Location location) { return getHighestBlockAt(location.getBlockX(), location.getBlockZ()); }

    @Override
    public Chunk getChunkAt(int x, int z) {
        loadedChunks.add(chunkKey(x, z));
        return new CraftChunk(this, x, z);
    }

    @Override public Chunk getChunkAt(Location location) { return getChunkAt(location.getBlockX() >> 4, location.getBlockZ() >> 4); }
    @Override public Chunk getChunkAt(Block block) { return getChunkAt(block.getX() >> 4, block.getZ() >> 4); }

    @Override
    public void getChunkAtAsync(int x, int z, ChunkLoadCallback cb) {
        server.getScheduler().runTask(null, () -> cb.onLoad(getChunkAt(x, z)));
    }

    @Override public boolean isChunkLoaded(int x, int z) { return loadedChunks.contains(chunkKey(x, z)); }
    @Override public void loadChunk(int x, int z) { loadedChunks.add(chunkKey(x, z)); }

    @Override
    public List<org.bukkit.entity.Entity> getEntities() {
        List<org.bukkit.entity.Entity> list = new ArrayList<>();
        for (Entity entity : handle.entityList) {
            CraftEntity bukkit = entity.getBukkitEntity();
            if (!entity.dead && !(bukkit instanceof CraftPlayer player && !player.isOnline())) list.add(bukkit);
        }
        return list;
    }

    @Override
    public List<Player> getPlayers() {
        List<Player> list = new ArrayList<>();
        for (org.bukkit.entity.Entity entity : getEntities()) if (entity instanceof Player player) list.add(player);
        return list;
    }

    @Override
    public Item dropItem(Location location, ItemStack item) {
        CraftItem drop = new CraftItem(server, new Entity(handle), item.clone());
        drop.getHandle().setLocation(location.getX(), location.getY(), location.getZ(), 0, 0);
        handle.addEntity(drop.getHandle(), CreatureSpawnEvent.SpawnReason.CUSTOM);
        return drop;
    }

    /**
     * There is no random offset: the item lands exactly at the location, where CraftBukkit moves a
     * natural drop by a random fraction of a block.
     */
    @Override public Item dropItemNaturally(Location location, ItemStack item) { return dropItem(location, item); }

    @Override
    public org.bukkit.entity.Entity spawnEntity(Location loc, EntityType type) {
        CraftEntity entity = CraftEntity.create(server, handle, type);
        entity.getHandle().setLocation(loc.getX(), loc.getY(), loc.getZ(), loc.getYaw(), loc.getPitch());
        handle.addEntity(entity.getHandle(), CreatureSpawnEvent.SpawnReason.CUSTOM);
        // The event comes after the entity has been added, so a cancelled spawn is added and then
        // removed; CraftBukkit raises it while adding and never adds a cancelled one.
        if (entity instanceof LivingEntity living) {
            CreatureSpawnEvent event = new CreatureSpawnEvent(living, CreatureSpawnEvent.SpawnReason.CUSTOM);
            server.getPluginManager().callEvent(event);
            if (event.isCancelled()) entity.remove();
        }
        return entity;
    }

    /**
     * Effects and sounds do nothing here; CraftBukkit sends them to the players nearby.
     */
    @Override public void playEffect(Location location, Effect effect, int data) { }
    @Override public void playSound(Location location, Sound sound, float volume, float pitch) { }
    /** Writes the changed blocks to the world folder (what a copy of the folder carries to another world). */
    @Override
    public void save() {
        List<String> lines = new ArrayList<>();
        // Only type and data are written, so chest contents, sign lines and spawner settings are
        // not kept, unlike CraftBukkit, which saves tile entities with their chunk.
        blocks.forEach((k, info) -> lines.add((int) (k >> 38) + " " + (int) (k & 0xFFF) + " " + (int) (k << 26 >> 38) + " " + info.type.name() + " " + info.data));
        try {
            getWorldFolder().mkdirs();
            Files.write(new File(getWorldFolder(), "blocks.txt").toPath(), lines);
        } catch (IOException e) {
            server.getLogger().warning("Could not save " + name + ": " + e);
        }
    }
    @Override public File getWorldFolder() { return new File(server.getWorkDir(), name); }

    @Override
    public Spigot spigot() {
        // These Spigot effect calls also do nothing, where Spigot sends them to nearby players.
        return new Spigot() {
            @Override public void playEffect(Location location, Effect effect) { }
            @Override public void playEffect(Location location, Effect effect, int id, int data, float offsetX, float offsetY, float offsetZ, float speed, int particleCount, int radius) { }
            @Override public void strikeLightningEffect(Location loc, boolean isSilent) { }
        };
    }

    @Override public String toString() { return "CraftWorld{name=" + name + "}"; }
}
