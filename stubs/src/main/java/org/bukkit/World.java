// Stand-in for the Bukkit 1.8.8 API (+PaperSpigot getChunkAtAsync, Spigot spigot()): org.bukkit.World.
package org.bukkit;

import java.io.File;
import java.util.List;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public interface World {
    String getName();
    Environment getEnvironment();
    Location getSpawnLocation();
    Block getBlockAt(int x, int y, int z);
    Block getBlockAt(Location location);
    int getHighestBlockYAt(int x, int z);
    Block getHighestBlockAt(int x, int z);
    Block getHighestBlockAt(Location location);
    Chunk getChunkAt(int x, int z);
    Chunk getChunkAt(Location location);
    Chunk getChunkAt(Block block);
    void getChunkAtAsync(int x, int z, ChunkLoadCallback cb);
    boolean isChunkLoaded(int x, int z);
    void loadChunk(int x, int z);
    List<Entity> getEntities();
    List<Player> getPlayers();
    Item dropItem(Location location, ItemStack item);
    Item dropItemNaturally(Location location, ItemStack item);
    Entity spawnEntity(Location loc, EntityType type);
    void playEffect(Location location, Effect effect, int data);
    void playSound(Location location, Sound sound, float volume, float pitch);
    void save();
    File getWorldFolder();
    Spigot spigot();

    enum Environment {
        NORMAL(0), NETHER(-1), THE_END(1);

        /**
         * The id is stored but nothing here reads it; Bukkit's Environment exposes it through
         * getId and looks values up by it with getEnvironment(int).
         */
        private final int id;

        Environment(int id) { this.id = id; }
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
