/*
 * Keeps the live list of chunk hoppers and ties it to the world and to disk. On construction it
 * stores itself as the static instance, starts ChunkHopperTask on a 140-tick timer, and loads
 * hoppers from chunkhoppers.json. Loading skips entries whose block is no longer a daylight
 * detector. As a listener it lets players place one hopper per chunk inside their own faction
 * claim, open it by right-clicking, and break it as co-leader or higher to get the hopper item
 * back. disable writes the list back as JSON and then empties it.
 */
package com.telberix.uhcf.handlers.chunkhopper;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.data.configs.Config;
import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.factions.Faction;
import com.telberix.uhcf.factions.FactionPlayer;
import com.telberix.uhcf.factions.FactionsManager;
import com.telberix.uhcf.factions.claim.ClaimManager;
import com.telberix.uhcf.factions.enums.Role;
import com.telberix.uhcf.factions.type.PlayerFaction;
import com.telberix.uhcf.handlers.chunkhopper.task.ChunkHopperTask;
import com.telberix.uhcf.handlers.manager.Handler;
import com.telberix.uhcf.utils.Color;
import com.telberix.uhcf.utils.FileUtils;
import com.telberix.uhcf.utils.GsonUtils;
import com.telberix.uhcf.utils.inventory.InventoryUtil;
import com.telberix.uhcf.utils.items.ItemUtils;
import com.telberix.uhcf.utils.TasksUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitRunnable;

public class ChunkHopperHandler extends Handler implements Listener {

    /**
     * Set by the constructor; null until the handler has been created.
     */
    private static ChunkHopperHandler instance;
    private final BukkitRunnable chunkHopperTask;
    /**
     * Shared live list: ChunkHopper's location constructor reads its size to pick the next id, and
     * every lookup here scans it in order.
     */
    private final List<ChunkHopper> chunkHopperList;
    private final File chunkHoppersFile;

    public ChunkHopperHandler() {
        instance = this;

        this.chunkHopperList = new ArrayList<>();

        this.chunkHopperTask = new ChunkHopperTask();
        // No initial delay, then every 140 ticks, which is 7 seconds at 20 ticks per second.
        this.chunkHopperTask.runTaskTimer(UHCF.getInstance(), 0L, 140L);

        this.chunkHoppersFile = FileUtils.getOrCreateFile(Config.CHUNKHOPPER_DIR, "chunkhoppers.json");

        // Loading runs last, once the list and the file both exist.
        loadChunkHoppers();
    }

    @Override
    public void disable() {
        // Saving reads the list, so it must happen before the list is cleared.
        saveChunkHoppers(true);
        this.chunkHopperList.clear();
    }

    private void loadChunkHoppers() {
        String content = FileUtils.readWholeFile(chunkHoppersFile);
        // A null read leaves the list empty, and only the count is logged.
        if (content != null) {
            List<ChunkHopObject> chunkHopObjects = UHCF.getInstance().getGson().fromJson(content, GsonUtils.CHUNK_HOPPER_TYPE);

            if (chunkHopObjects != null) {
                chunkHopObjects.forEach(chunkHopObject -> {
                    int id = chunkHopObject.getId();
                    Location chunkHopLoc = chunkHopObject.getChunkHopLoc();
                    ItemStack[] contents = InventoryUtil.itemStackArrayFromBase64(chunkHopObject.getSerializedInventory());

                    // Entries whose block is no longer a daylight detector are skipped, so they
                    // leave memory and drop out of the next save.
                    if (chunkHopLoc.getBlock().getType() != Material.DAYLIGHT_DETECTOR) {
                        return;
                    }

                    chunkHopperList.add(new ChunkHopper(id, chunkHopLoc, contents));
                });
            }
        }

        UHCF.getInstance().log("- &7Loaded &b" + this.chunkHopperList.size() + " &7chunkhoppers.");
    }

    public void saveChunkHoppers(boolean log) {
        List<ChunkHopObject> chunkHoppers = this.chunkHopperList.stream().map(ch -> {
            // Each hopper's live inventory contents are Base64-encoded into a ChunkHopObject
            // together with its id and location.
            String contents = InventoryUtil.itemStackArrayToBase64(ch.getChunkHopperInventory().getContents());

            return new ChunkHopObject(ch.getId(), contents, ch.getChunkHopLoc());
        }).collect(Collectors.toList());

        // An empty list leaves the file as it was, so its earlier entries are read again on the
        // next load, where the block check still applies.
        if (!chunkHoppers.isEmpty()) {
            FileUtils.writeString(this.chunkHoppersFile, UHCF.getInstance().getGson().toJson(chunkHoppers, GsonUtils.CHUNK_HOPPER_TYPE));
        }

        // The logged count is the in-memory list size.
        if (log) UHCF.getInstance().log("- &7Saved &b" + this.chunkHopperList.size() + " &7chunkhoppers.");
    }

    /**
     * Uses exact Location equality, so the world and coordinates must match; returns null when no
     * hopper sits at that spot.
     */
    public ChunkHopper getChunkHopperByLocation(Location location) {
        return this.chunkHopperList.stream()
                .filter(chunkHopper -> chunkHopper.getChunkHopLoc().equals(location))
                .findFirst().orElse(null);
    }

    /**
     * Matches by inventory title, which carries the hopper id; returns the first match or null.
     */
    public ChunkHopper getChunkHopperByInventory(Inventory inventory) {
        return this.chunkHopperList.stream()
                .filter(chunkHopper -> chunkHopper.getChunkHopperInventory().getName().equals(inventory.getName()))
                .findFirst().orElse(null);
    }

    /**
     * True when any listed hopper's chunk equals the chunk of the given location.
     */
    public boolean isAlreadyChunkHopperInChunk(Location location) {
        return chunkHopperList.stream().anyMatch(chunkHopper -> chunkHopper.getChunk().equals(location.getChunk()));
    }

    /**
     * Returns false for players without a faction. Otherwise it compares the id of the faction
     * claiming the location with the player's faction id.
     */
    public boolean isChunkHopperInOwnClaim(Player player, Location location) {
        PlayerFaction playerFaction = FactionsManager.getInstance().getPlayerFaction(player);

        if (playerFaction == null) {
            return false;
        }

        Faction factionAt = ClaimManager.getInstance().getFactionAt(location);
        return factionAt.getId() == playerFaction.getId();
    }

    private ItemStack chunkHopperItem() {
        // This item is handed back when a hopper is broken or cleared: a single daylight detector
        // with a bold yellow name and a two-line lore whose first line is blank.
        ItemStack itemStack = new ItemStack(Material.DAYLIGHT_DETECTOR, 1);
        ItemMeta itemMeta = itemStack.getItemMeta();

        itemMeta.setDisplayName(Color.translate("&e&lChunk Hopper"));

        List<String> lore = new ArrayList<>();
        lore.add(Color.translate("&7"));
        lore.add(Color.translate("&7Easier way to store items"));

        itemMeta.setLore(lore);
        itemStack.setItemMeta(itemMeta);

        return itemStack;
    }

    @EventHandler
    public void onPlaceChunkHopper(BlockPlaceEvent event) {
        Player player = event.getPlayer();

        // Only the material of the held item is checked, so any daylight detector placement takes
        // this path, whether named or not.
        if (player.getItemInHand().getType() != Material.DAYLIGHT_DETECTOR) {
            return;
        }

        Block block = event.getBlock();

        // Placement outside the player's own claim is cancelled before the one-per-chunk check
        // runs.
        if (!isChunkHopperInOwnClaim(player, block.getLocation())) {
            event.setCancelled(true);
            player.sendMessage(Color.translate("&eChunk Hopper &8» &cYou can only place a chunk hopper in own claim!"));
            return;
        }

        if (isAlreadyChunkHopperInChunk(block.getLocation())) {
            event.setCancelled(true);
            player.sendMessage(Color.translate("&eChunk Hopper &8» &cThere is already a chunk hopper in this chunk!"));
            return;
        }

        // The hopper is created before it is added to the list, so its id is the old count plus
        // one; onPlace then shows the chunk border.
        ChunkHopper chunkHopper = new ChunkHopper(block.getLocation());
        chunkHopper.onPlace();

        chunkHopperList.add(chunkHopper);
    }

    @EventHandler
    public void onBreakChunkHopper(BlockBreakEvent event) {
        Block block = event.getBlock();

        if (block.getType() != Material.DAYLIGHT_DETECTOR) {
            return;
        }

        Player player = event.getPlayer();

        // Creative breaks are cancelled, but the method goes on, so in the own-claim path the
        // block is still set to air below.
        if (player.getGameMode() == GameMode.CREATIVE) {
            event.setCancelled(true);
        }

        // Outside the player's own claim, the event is left as it is; if the block is gone on the
        // next tick, the hopper entry is destroyed and removed.
        if (!isChunkHopperInOwnClaim(player, block.getLocation())) {
            ChunkHopper brokenHopper = getChunkHopperByLocation(block.getLocation());
            if (brokenHopper != null) {
                TasksUtil.sync(() -> {
                    if (block.getType() != Material.DAYLIGHT_DETECTOR && chunkHopperList.remove(brokenHopper)) {
                        brokenHopper.onDestroy();
                    }
                });
            }
            return;
        }

        FactionPlayer factionPlayer = FactionsManager.getInstance().getPlayer(player);
        // Members below co-leader cannot break a hopper in their claim; the event is cancelled and
        // the block stays.
        if (!factionPlayer.getRole().isAtLeast(Role.CO_LEADER)) {
            event.setCancelled(true);

            player.sendMessage(Language.FACTION_PREFIX + Color.translate("You need to be CO-LEADER or higher to do this! "));
            return;
        }

        block.getDrops().clear();

        ChunkHopper chunkHopper = getChunkHopperByLocation(block.getLocation());
        // A daylight detector with no listed hopper breaks as a normal block, since the event is
        // not cancelled here.
        if (chunkHopper == null) return;

        // Contents spill and viewers are closed before the block is cleared and the hopper item is
        // handed over.
        chunkHopper.onDestroy();
        block.setType(Material.AIR);

        ItemUtils.giveOneItem(player, chunkHopper.getChunkHopLoc(), chunkHopperItem());

        // Once out of the list, the hopper is no longer saved or found by any lookup.
        chunkHopperList.remove(chunkHopper);
    }

    @EventHandler
    public void onDaylightDetectInteract(PlayerInteractEvent event) {
        if (event.getAction() != Action.RIGHT_CLICK_BLOCK) {
            return;
        }

        Block block = event.getClickedBlock();
        if (block.getType() != Material.DAYLIGHT_DETECTOR) {
            return;
        }

        // Every right-click on a daylight detector is cancelled, including ones outside the
        // player's claim, which then get no further response.
        event.setCancelled(true);

        Player player = event.getPlayer();

        if (!isChunkHopperInOwnClaim(player, block.getLocation())) {
            return;
        }

        ChunkHopper chunkHopper = getChunkHopperByLocation(block.getLocation());
        // A detector in the player's claim with no listed hopper is set to air, and a hopper item
        // is dropped at its location.
        if (chunkHopper == null) {
            block.getDrops().clear();
            block.setType(Material.AIR);

            block.getWorld().dropItem(block.getLocation(), chunkHopperItem());
            return;
        }

        chunkHopper.openChunkHopper(player);
    }

    public BukkitRunnable getChunkHopperTask() {
        return chunkHopperTask;
    }

    public List<ChunkHopper> getChunkHopperList() {
        // Returns the backing list itself, so callers see and change the live set.
        return chunkHopperList;
    }

    public File getChunkHoppersFile() {
        return chunkHoppersFile;
    }

    public static ChunkHopperHandler getInstance() {
        // Null until the constructor has run.
        return instance;
    }
}
