/*
 * Models one supply drop: where it was placed, the blocks it builds, and the world blocks it must
 * put back. Building a drop does not change the world. spawnSupplyDropLocationBlocks records and
 * then replaces a column and a diamond cube below it. spawnSupplyDrop turns the top block into an
 * ender chest and announces it, and deSpawnSupplyDropLocationBlocks writes the recorded blocks
 * back. Players opening the drop are tracked per UUID through addOpeningPlayer. handleWin rewards
 * the winner and ends every running drop through SupplyDropController.
 */
package com.telberix.uhcf.games.supply;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.games.loot.LootData;
import com.telberix.uhcf.games.supply.event.SupplyDespawnEvent;
import com.telberix.uhcf.games.supply.event.SupplySpawnEvent;
import com.telberix.uhcf.utils.Color;
import com.telberix.uhcf.utils.MessageUtil;
import com.telberix.uhcf.utils.PlayerUtil;
import com.telberix.uhcf.utils.StringUtils;
import com.telberix.uhcf.utils.particle.ParticleEffectUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

@Setter
public class SupplyDrop {

    @Getter private Player placedBy;
    @Getter private final Location placedLoc;
    /**
     * Maps depth below placedLoc to block type: 0 is the placed spot (air), 1 is glass and 2 is
     * beacon. setupSupplyBlocks fills it once from the constructors.
     */
    @Getter private final Map<Integer, Material> supplyBlocks;

    /**
     * Holds the original type of every block the drop overwrites, keyed by location. It stays
     * empty until spawnSupplyDropLocationBlocks runs, so restoring before that changes nothing.
     */
    @Getter private final Map<Location, Material> restoredBlocks;

    /**
     * Epoch-millisecond stamps. The started and spawned stamps stay 0 until their methods run, and
     * the controller checks supplyDropStarted against 0 before restoring blocks.
     */
    @Getter private long supplyAddedToCache, supplyDropStarted, supplyDropSpawned;
    @Getter private boolean spawned, claimed;

    @Getter private long lastTimeExtend;
    @Getter private int supplyTimeExtend;

    /**
     * Set to 20 for a player-placed drop and 15 for a drop started at a bare location.
     */
    @Getter private int interactNeeded;

    @Getter @Setter private transient LootData loot;

    /**
     * Holds one HoldingPlayer per player UUID that has started opening this drop.
     */
    @Getter private final Map<UUID, HoldingPlayer> openingMap;

    public SupplyDrop(Player placedBy, Location placedLoc) {
        this.placedBy = placedBy;
        this.placedLoc = placedLoc;
        this.supplyBlocks = new HashMap<>();
        this.restoredBlocks = new HashMap<>();
        this.openingMap = new HashMap<>();
        this.lastTimeExtend = System.currentTimeMillis();
        this.supplyTimeExtend = 30;
        this.interactNeeded = 20;
        this.supplyAddedToCache = System.currentTimeMillis();
        this.loot = UHCF.getInstance().getLootManager().getLootByName("SupplyDropWave0");

        setupSupplyBlocks();
    }

    /**
     * For a location-only drop, placedBy is left null, so forceStopSupplyDrop hands no item back
     * for it.
     */
    public SupplyDrop(Location placedLoc) {
        this.placedLoc = placedLoc;
        this.supplyBlocks = new HashMap<>();
        this.restoredBlocks = new HashMap<>();
        this.openingMap = new HashMap<>();
        this.lastTimeExtend = System.currentTimeMillis();
        this.supplyTimeExtend = 30;
        this.interactNeeded = 15;
        this.supplyAddedToCache = System.currentTimeMillis();
        this.loot = UHCF.getInstance().getLootManager().getLootByName("SupplyDropWave0");

        setupSupplyBlocks();
    }

    /**
     * A player's first call only records a start time with a count of 0, and each later call adds
     * one, so three calls leave the count at 2.
     */
    public void addOpeningPlayer(Player player) {
        if (this.openingMap.containsKey(player.getUniqueId())) {
               HoldingPlayer holdingPlayer = this.openingMap.get(player.getUniqueId());
                holdingPlayer.addInteract();
                this.openingMap.put(player.getUniqueId(), holdingPlayer);
        } else {
            HoldingPlayer holdingPlayer = new HoldingPlayer(player.getUniqueId(), System.currentTimeMillis());
            this.openingMap.put(player.getUniqueId(), holdingPlayer);
        }
    }

    private void setupSupplyBlocks() {
        supplyBlocks.put(0, Material.AIR);
        supplyBlocks.put(1, Material.GLASS);
        supplyBlocks.put(2, Material.BEACON);
    }

    public void spawnSupplyDropLocationBlocks() {
        supplyDropStarted = System.currentTimeMillis();

        Location blockLoc = placedLoc.clone();

        // All 30 original types are recorded before any block is set; recording after the loops
        // below would store the new materials and break the later restore.
        for (int i = 0; i < 3; i++) {
            Location loc = new Location(blockLoc.getWorld(), blockLoc.getX(), blockLoc.getY() - i, blockLoc.getZ());
            restoredBlocks.put(loc, loc.getBlock().getType());
        }

        // The cube is centred four blocks below placedLoc, so its 27 blocks span from y-5 to y-3.
        for (Block block : getBlocksSupplyDiamonds(blockLoc.clone().add(new Vector(0, -4, 0)))) {
            restoredBlocks.put(block.getLocation(), block.getType());
        }

        blockLoc = placedLoc.clone();

        // Example with placedLoc at y=70: air at 70, glass at 69, beacon at 68, and diamond blocks
        // from 65 to 67, so the beacon sits directly on the cube's top layer.
        for (int i = 0; i < 3; i++) {
            Material material = supplyBlocks.get(i);
            Location loc = new Location(blockLoc.getWorld(), blockLoc.getX(), blockLoc.getY() - i, blockLoc.getZ());
            loc.getBlock().setType(material);
        }

        for (Block diamondBlock : getBlocksSupplyDiamonds(blockLoc.clone().add(new Vector(0, -4, 0)))) {
            diamondBlock.setType(Material.DIAMOND_BLOCK);
        }

        new SupplySpawnEvent(this);
    }

    // All blocks of the 3x3x3 cube centred on the given location
    public List<Block> getBlocksSupplyDiamonds(Location location) {
        List<Block> blocks = new ArrayList<>();

        int radius = 1;

        Block block = location.getBlock();

        for(int x = -radius; x <= radius; x++) {
            for(int y = -radius; y <= radius; y++) {
                for(int z = -radius; z <= radius; z++) {
                    blocks.add(block.getRelative(x, y, z));
                }
            }
        }

        return blocks;
    }

    /**
     * The placed spot is cleared first and then every recorded block is written back. Because the
     * record includes the placed spot, that spot ends up with its original type rather than air.
     */
    public void deSpawnSupplyDropLocationBlocks() {
        placedLoc.clone().getBlock().setType(Material.AIR);

        restoredBlocks.forEach((location, material) -> location.getBlock().setType(material));

        new SupplyDespawnEvent(this);
    }

    public void spawnSupplyDrop() {
        supplyDropSpawned = System.currentTimeMillis();

        Block supplyDrop = placedLoc.getBlock();
        supplyDrop.setType(Material.ENDER_CHEST);
        supplyDrop.setMetadata("SUPPLY_DROP", PlayerUtil.TRUE_METADATA_VALUE);

        // Subtracting -0.5 on x and z moves the effect to the block centre; for example, block
        // x=10 becomes 10.5.
        ParticleEffectUtil.runColoredParticlesCubeAtLocation(supplyDrop.getLocation().clone().subtract(new Vector(-0.5, 0, -0.5)), 10, 1, 1, 1, Effect.EXPLOSION_LARGE);
        supplyDrop.getLocation().getWorld().playSound(supplyDrop.getLocation().clone(), Sound.EXPLODE, 1, 1);

        setSpawned(true);

        List<String> messages = new ArrayList<>();
        messages.add("");
        // The placeholders are filled with placedLoc's integer block coordinates before
        // Color.translate runs.
        messages.add(Color.translate("&b&lSupply &8» &fA &d&lSupply Drop &fhas spawned &fat &ex<x> z<z>&f!".replace("<x>", placedLoc.getBlockX() + "").replace("<z>", placedLoc.getBlockZ() + "")));
        messages.add("");

        MessageUtil.sendMessage(messages);
    }

    /**
     * Returns silently if the player is offline. Otherwise it gives the loot, sends the claim
     * message through sendMessageWithoutPlayer, and calls stopSupplyDrop, which clears every
     * running drop and starts the controller's cooldown.
     */
    public void handleWin(UUID playerId) {
        Player player = Bukkit.getPlayer(playerId);
        if(player == null) return;

        player.sendMessage(Color.translate("&b&lSupply &8» &aYou've succesfully claimed this supply!"));

        loot.handleRewardSupply(player);

        MessageUtil.sendMessageWithoutPlayer(player,
                Color.translate("&b&lSupply &8» &a<name> has claimed the &dSupply Drop &aat &fx<x> z<z>&a!".replace("<name>", StringUtils.getPlayerOrInvisName(player)).replace("<x>", placedLoc.getBlockX() + "")
                        .replace("<z>", placedLoc.getBlockZ() + "")));

        SupplyDropController.getInstance().stopSupplyDrop();
    }

    /**
     * Tracks one player's opening progress. interactsNeeded counts addInteract calls, and
     * lastInteractAdded stays 0 until the first call because the two-argument constructor never
     * sets it.
     */
    @Getter @Setter @AllArgsConstructor
    public static class HoldingPlayer {
        private final UUID playerId;
        private final long timeStarted;
        private int interactsNeeded;
        private long lastInteractAdded;

        public HoldingPlayer(UUID playerId, long timeStarted) {
            this.playerId = playerId;
            this.timeStarted = timeStarted;
            this.interactsNeeded = 0;
        }

        public void addInteract() {
            interactsNeeded++;
            lastInteractAdded = System.currentTimeMillis();
        }
    }
}
