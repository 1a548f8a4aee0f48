/*
 * Models one placed chunk hopper: a 54-slot inventory tied to a block location and its chunk,
 * which gathers loose item entities from that chunk. A newly placed hopper takes the next id from
 * the handler's list, while a loaded one takes a stored id and stored contents. pickUpDroppedItems
 * moves items in, onPlace draws the chunk border in dust, and onDestroy spills the contents at the
 * block and closes open views. The inventory title carries the id, and the handler finds hoppers
 * by comparing that title.
 */
package com.telberix.uhcf.handlers.chunkhopper;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.utils.Color;
import com.telberix.uhcf.utils.particle.ParticleEffectUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class ChunkHopper {

    /**
     * Numbered from 1 and shown in the inventory title, which getChunkHopperByInventory in the
     * handler compares.
     */
    private final int id;
    private final Location chunkHopLoc;
    private final Chunk chunk;
    private Inventory chunkHopperInventory;
    private String serializedInventoryContents;
    /**
     * Fixed at 64 by both constructors; it is independent of the 54-slot inventory.
     */
    private final int chunkHopperSize;

    public ChunkHopper(Location location) {
        // The id is one more than the current hopper count: with 3 hoppers listed, the new one
        // gets 4. This holds only if the handler adds the hopper to its list after construction.
        this.id = 1 + UHCF.getInstance().getChunkHopperHandler().getChunkHopperList().size();
        this.chunkHopLoc = location;
        this.chunk = location.getChunk();
        // 54 slots make a six-row chest view, and the title embeds the id.
        this.chunkHopperInventory = Bukkit.createInventory(null, 54, Color.translate("&eChunk Hopper &8ID: " + id));
        this.chunkHopperSize = 64;
    }

    public ChunkHopper(int id, Location chunkHopLoc, ItemStack[] contents) {
        this.id = id;
        this.chunkHopLoc = chunkHopLoc;
        this.chunk = chunkHopLoc.getChunk();
        this.chunkHopperInventory = Bukkit.createInventory(null, 54, Color.translate("&eChunk Hopper &8ID: " + this.id));
        this.chunkHopperSize = 64;

        // The contents come from the Base64 data the handler decoded from file.
        chunkHopperInventory.setContents(contents);
    }

    public void openChunkHopper(Player player) {
        player.openInventory(chunkHopperInventory);
    }

    /**
     * Gathers every loose item in this chunk, showing smoke where each one lay, and removes each
     * entity whose items all fit from the world.
     */
    public void pickUpDroppedItems() {
        // Only Item entities are kept; mobs, players and other entities in the chunk are ignored.
        List<Entity> itemsInChunk = Arrays.stream(chunk.getEntities())
                .filter(e -> e instanceof Item)
                .collect(Collectors.toList());

        itemsInChunk.forEach(entity -> {
            ParticleEffectUtil.runColoredParticlesCubeAtLocation(entity.getLocation(), 3, 1f, 1f, 1f, Effect.PARTICLE_SMOKE);

            Item item = (Item) entity;
            // addItem returns the parts that did not fit, keyed by argument index. With one stack
            // passed, key 0 is the remainder, or null if it all fit. For example, 64 cobblestone
            // with room for 40 leaves 24.
            ItemStack leftover = this.chunkHopperInventory.addItem(item.getItemStack()).get(0);
            if (leftover != null) {
                item.setItemStack(leftover);
                // The entity stays in the world holding only the remainder.
                return;
            }

            entity.remove();
        });
    }

    public void onDestroy() {
        dropAllItems();

        // The viewer list is copied first because closing an inventory removes the viewer from the
        // live list, which would change it during iteration.
        List<HumanEntity> viewers = new ArrayList<>(this.chunkHopperInventory.getViewers());
        viewers.forEach(view -> {
            if (!(view instanceof Player)) {
                return;
            }

            Player viewer = (Player) view;
            viewer.closeInventory();
        });
    }

    public void dropAllItems() {
        // Empty slots come back as null and are skipped; each stack drops at the hopper's own
        // location.
        for (ItemStack itemStack : this.chunkHopperInventory.getContents()) {
            if (itemStack != null) {
                this.chunkHopLoc.getWorld().dropItem(chunkHopLoc, itemStack);
            }
        }
    }

    public void onPlace() {
        // Chunk coordinates times 16 give the first block column; for example, chunk X 2 starts at
        // block X 32.
        int minX = this.chunk.getX() * 16;
        int minZ = this.chunk.getZ() * 16;
        // The border starts at the hopper's block height and spans 5 layers upward.
        int minY = getChunkHopLoc().clone().getBlockY();

        // On each y layer, dust marks the four chunk edges: minX, minZ, and also minX+16 and
        // minZ+16, which lie one block past the chunk (X 48 for a chunk starting at 32).
        for (int x = minX; x < (minX + 16); x++) {
            for (int y = minY; y < (minY + 5); y++) {
                for (int z = minZ; z < (minZ + 16); z++) {
                    Location blockAt1 = chunk.getWorld().getBlockAt(minX, y, z).getLocation();
                    blockAt1.getWorld().playEffect(blockAt1, Effect.COLOURED_DUST, 1);

                    Location blockAt2 = chunk.getWorld().getBlockAt(x, y, minZ).getLocation();
                    blockAt2.getWorld().playEffect(blockAt2, Effect.COLOURED_DUST, 1);

                    Location blockAt3 = chunk.getWorld().getBlockAt((minX + 16), y, z).getLocation();
                    blockAt3.getWorld().playEffect(blockAt3, Effect.COLOURED_DUST, 1);

                    Location blockAt4 = chunk.getWorld().getBlockAt(x, y, (minZ + 16)).getLocation();
                    blockAt4.getWorld().playEffect(blockAt4, Effect.COLOURED_DUST, 1);
                }
            }
        }
    }

    public int getId() {
        return id;
    }

    public Location getChunkHopLoc() {
        return chunkHopLoc;
    }

    public Chunk getChunk() {
        return chunk;
    }

    public Inventory getChunkHopperInventory() {
        return chunkHopperInventory;
    }

    public String getSerializedInventoryContents() {
        return serializedInventoryContents;
    }

    public int getChunkHopperSize() {
        return chunkHopperSize;
    }

    public void setChunkHopperInventory(Inventory chunkHopperInventory) {
        this.chunkHopperInventory = chunkHopperInventory;
    }

    public void setSerializedInventoryContents(String serializedInventoryContents) {
        this.serializedInventoryContents = serializedInventoryContents;
    }
}
