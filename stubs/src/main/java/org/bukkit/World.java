// Stand-in for the Bukkit 1.8.8 API (+PaperSpigot getChunkAtAsync, Spigot spigot()): org.bukkit.World.
package org.bukkit;

import java.io.File;
import java.util.Collection;
import java.util.List;
import java.util.UUID;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public interface World {
    String getName();
    UUID getUID();
    Environment getEnvironment();
    Location getSpawnLocation();
    boolean setSpawnLocation(int x, int y, int z);
    Block getBlockAt(int x, int y, int z);
    Block getBlockAt(Location location);
    int getBlockTypeIdAt(int x, int y, int z);
    int getHighestBlockYAt(int x, int z);
    int getHighestBlockYAt(Location location);
    Block getHighestBlockAt(int x, int z);
    Block getHighestBlockAt(Location location);
    Chunk getChunkAt(int x, int z);
    Chunk getChunkAt(Location location);
    Chunk getChunkAt(Block block);
    void getChunkAtAsync(int x, int z, ChunkLoadCallback cb);
    Chunk[] getLoadedChunks();
    boolean isChunkLoaded(int x, int z);
    void loadChunk(int x, int z);
    boolean unloadChunk(int x, int z);
    List<Entity> getEntities();
    List<LivingEntity> getLivingEntities();
    List<Player> getPlayers();
    Collection<Entity> getNearbyEntities(Location location, double x, double y, double z);
    Item dropItem(Location location, ItemStack item);
    Item dropItemNaturally(Location location, ItemStack item);
    Entity spawnEntity(Location loc, EntityType type);
    <T extends Entity> T spawn(Location location, Class<T> clazz);
    void playEffect(Location location, Effect effect, int data);
    void playEffect(Location location, Effect effect, int data, int radius);
    void playSound(Location location, Sound sound, float volume, float pitch);
    boolean createExplosion(Location loc, float power);
    void strikeLightningEffect(Location loc);
    long getTime();
    void setTime(long time);
    boolean hasStorm();
    void setStorm(boolean hasStorm);
    void setThundering(boolean thundering);
    Difficulty getDifficulty();
    void setDifficulty(Difficulty difficulty);
    int getMaxHeight();
    boolean getPVP();
    void setPVP(boolean pvp);
    void save();
    File getWorldFolder();
    String getGameRuleValue(String rule);
    boolean setGameRuleValue(String rule, String value);
    Spigot spigot();

    enum Environment {
        NORMAL(0), NETHER(-1), THE_END(1);

        private final int id;

        Environment(int id) { this.id = id; }

        public int getId() { return id; }

        public static Environment getEnvironment(int id) {
            for (Environment e : values()) if (e.id == id) return e;
            return null;
        }
    }

    interface ChunkLoadCallback {
        void onLoad(Chunk chunk);
    }

    class Spigot {
        public void playEffect(Location location, Effect effect) { throw new UnsupportedOperationException("Not supported yet."); }

        public void playEffect(Location location, Effect effect, int id, int data, float offsetX, float offsetY, float offsetZ, float speed, int particleCount, int radius) {
            throw new UnsupportedOperationException("Not supported yet.");
        }

        public void strikeLightningEffect(Location loc, boolean isSilent) { throw new UnsupportedOperationException("Not supported yet."); }
    }
}
