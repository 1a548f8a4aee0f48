/*
 * Lets players build 5x5 rings of end portal frames from eyes of ender, one frame per right-click,
 * and turns each finished ring into a pad that teleports players. Each placement flood-fills the
 * connected frames and checks them against a fixed 12-block wall pattern anchored at the block
 * with the lowest x+z; registerPortal then turns the 3x3 interior into slabs carrying in-memory
 * metadata. The piston, break, entity-change and move listeners all key off that metadata, while a
 * left-click on a frame in one's own claim hands back an eye and dissolves the portal. The portals
 * list is shared by a particle task that runs every 5 ticks, and it is stored as origin positions
 * in portals.json, from which the constructor registers the portals again at start.
 */
package com.telberix.uhcf.handlers.portableportal;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.data.configs.Config;
import com.telberix.uhcf.factions.FactionsManager;
import com.telberix.uhcf.factions.claim.ClaimManager;
import com.telberix.uhcf.factions.type.PlayerFaction;
import com.telberix.uhcf.handlers.manager.Handler;
import com.telberix.uhcf.staff.staffmode.StaffModeController;
import com.telberix.uhcf.timer.TimerManager;
import com.telberix.uhcf.timer.scoreboard.PvpProtTimer;
import com.telberix.uhcf.utils.Color;
import com.telberix.uhcf.utils.FileUtils;
import com.telberix.uhcf.utils.GsonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.stream.Collectors;

import lombok.Getter;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Chunk;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPistonExtendEvent;
import org.bukkit.event.block.BlockPistonRetractEvent;
import org.bukkit.event.entity.EntityChangeBlockEvent;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

public class PortablePortalHandler  extends Handler implements Listener  {

    /**
     * Set by the constructor, so it refers to the last handler built.
     */
    @Getter static private PortablePortalHandler instance;

    /**
     * Every registered portal; read by the particle task, the lookups and saving, and changed by
     * registerPortal, unRegisterPortal and onDisable.
     */
    @Getter private  List<PortableObject> portals;
    private final BukkitRunnable setupTask;

    /**
     * Metadata key placed on every inner block of a registered portal; isBlockEndPortal tests for
     * it. Metadata lives only in memory, so loadPortals has to register each portal again after a
     * restart.
     */
    @Getter private final String endPortalMetadata = "endPortal";
    private final File portalsFile;

    public PortablePortalHandler() {
        // Portable portals setup

        instance = this;
        portalsFile = FileUtils.getOrCreateFile(Config.PORTALS_DIR, "portals.json");
        portals = new ArrayList<>();
        setupTask = setupTasks();
        // Starts at once and repeats every 5 ticks; while the list is empty, each run returns
        // straight away.
        setupTask.runTaskTimer(UHCF.getInstance(),0,5);
        // Must come after the fields above are set, since loading reads portalsFile and adds to
        // portals.
        loadPortals();
    }

    @Override
    public void onDisable() {
        // Writes the list before clearing it; in the reverse order the file would be overwritten
        // with an empty array.
        this.savePortals(true);
        this.portals.clear();
    }

    private BukkitRunnable setupTasks() {
        return new BukkitRunnable() {
            @Override
            public void run() {
                if(portals.isEmpty()) return;
                portals.forEach(p -> {
                    for (Block block : p.getInnerBlocks()) {
                        // One PORTAL particle per inner block on each run, shown within
                        // getParticleRange() blocks, which is 16.
                        block.getWorld().spigot().playEffect(block.getLocation(), Effect.PORTAL, 0, 1, 0.0F, 0.2F, 0.0F, 1.0F, 1, p.getParticleRange());
                    }
                });
            }
        };
    }

    private void loadPortals() {
        final String content = FileUtils.readWholeFile(this.portalsFile);
        // A null read leaves the list empty, and the count logged below is then 0.
        if (content != null) {
            final List<PortalRecord> records = UHCF.getInstance().getGson().fromJson(content, GsonUtils.PORTAL_TYPE);
            records.forEach(record -> {
                final Vector originBlockPosition = record.getOriginBlockPosition();
                final Block originBlock = Bukkit.getWorld(record.getWorldName()).getBlockAt(originBlockPosition.getBlockX(), originBlockPosition.getBlockY(), originBlockPosition.getBlockZ());
                // Running the flood fill again from the saved frame block rebuilds the wall and
                // inner blocks and reapplies the slabs and metadata; a record whose frame no
                // longer matches the pattern returns false and is silently dropped.
                registerPortal(originBlock);
            });
        }
        UHCF.getInstance().log("- &7Loaded &b" + this.portals.size() + " &7portable portals.");
    }

    public void savePortals(boolean log) {
        // Only the origin frame block is stored for each portal, and the rest is rebuilt from it
        // on load; for a ring whose empty corner is at (10,64,20), the stored origin is
        // (11,64,20).
        List<PortalRecord> portalRecords = this.portals.stream().map(portalObject -> {
            Block originBlock = portalObject.getOriginBlock();
            return new PortalRecord(originBlock.getLocation().toVector(), originBlock.getWorld().getName());
        }).collect(Collectors.toList());

        FileUtils.writeString(this.portalsFile, UHCF.getInstance().getGson().toJson(portalRecords, GsonUtils.PORTAL_TYPE));
        if (log) {
            UHCF.getInstance().log("- &7Saved &b" + this.portals.size() + " &7portable portals.");
        }
    }

    /**
     * Returns a portal whose origin block lies in the given chunk, or null when there is none; a
     * portal spanning two chunks is found only through its origin's chunk.
     */
    public PortableObject getPortalRecordByChunk(Chunk chunk) {
        return this.portals.stream().filter(portableObject ->
                portableObject.getOriginBlock().getLocation().getChunk().equals(chunk)).findAny().orElse(null);
    }

    public boolean registerPortal(Block block) {
        // Empty unless the block is itself a frame, in which case isPortal fails below.
        List<Block> connectingBlocks = getConnectingBlocksOfType(Material.ENDER_PORTAL_FRAME, block.getLocation().toVector(), block.getWorld());

        if (isPortal(connectingBlocks, Material.ENDER_PORTAL_FRAME)) {
            List<Block> wallBlocks = getPortalBlocks(connectingBlocks, Material.ENDER_PORTAL_FRAME);
            List<Block> innerBlocks = getInnerBlocks(connectingBlocks);
            // The origin is the wall block with the lowest x+z; (1,0,0) and (0,0,1) from the
            // corner tie at 1, and the pattern order lists (1,0,0) first, so that one is kept.
            PortableObject portableObject = new PortableObject(innerBlocks, wallBlocks, getBlockWithLowestCoordinate(wallBlocks));

            for (Block innerBlock : innerBlocks) {
                // Each inner cell becomes a slab with data value 6 and receives the marker;
                // whatever block was there before is replaced.
                innerBlock.setType(Material.STEP);
                innerBlock.setData((byte) 6);
                innerBlock.setMetadata(this.endPortalMetadata, new FixedMetadataValue(UHCF.getInstance(), true));
            }

            this.portals.add(portableObject);
            return true;
        }
        return false;
    }

    public boolean unRegisterPortal(Block block) {
        PortableObject portableObject = null;
        // The loop does not break, so if several portals list the block, the last one in the list
        // is chosen.
        for (PortableObject portal : this.portals) {
            if (portal.existsWallBlock(block)) {
                portableObject = portal;
            }
        }
        if(portableObject == null) return false;

        // The marker is cleared before the cell turns to air, so the protection listeners stop
        // treating it as portal; the wall blocks are left in the world untouched here.
        for (Block innerBlock : portableObject.getInnerBlocks()) {
            innerBlock.removeMetadata(endPortalMetadata, UHCF.getInstance());
            innerBlock.setType(Material.AIR);
        }
        this.portals.remove(portableObject);
        return true;
    }

    /**
     * True when any registered portal lists the block among its walls; the inner slabs do not
     * count.
     */
    public boolean isBlockFromPortalFrame(Block block) {
        for (PortableObject portableObject : this.portals) {
            if (portableObject.existsWallBlock(block)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds the eye-of-ender item handed back when a frame is knocked out; placement checks only
     * the material, so a plain eye works the same way.
     */
    private ItemStack portablePortal() {
        ItemStack item = new ItemStack(Material.EYE_OF_ENDER);
        ItemMeta meta = item.getItemMeta();
        ArrayList<String> lore = new ArrayList<>();
        lore.add(ChatColor.GRAY + "Place this on the ground to create an ender portal.");
        lore.add(ChatColor.RED + "" + ChatColor.ITALIC + "This only works on your own claim.");
        meta.setDisplayName(ChatColor.LIGHT_PURPLE + "Portable Portal");
        meta.setLore(lore);
        item.setItemMeta(meta);
        item.setItemMeta(meta);
        return item;
    }

    @EventHandler
    private void onCraftEnderEye(CraftItemEvent event) {
        // Any recipe whose result is an eye of ender is cancelled.
        if (event.getCurrentItem().getType().equals(Material.EYE_OF_ENDER)) {

            event.setCancelled(true);
        }
    }

    @EventHandler
    private void onPistonExtend(BlockPistonExtendEvent event) {
        // Cancels the whole push if even one moved block carries the marker; the retract handler
        // below applies the same rule.
        if (isBlocksEndPortal(event.getBlocks())) {
            event.setCancelled(true);
        }
    }

    @EventHandler
    private void onPistonRetract(BlockPistonRetractEvent event) {
        if (isBlocksEndPortal(event.getBlocks())) {
            event.setCancelled(true);
        }
    }

    @EventHandler
    private void onBlockChange(EntityChangeBlockEvent event) {
        // Marked inner blocks and every end portal frame, registered or not, are protected from
        // entity changes.
        if (isBlockEndPortal(event.getBlock())) {
            event.setCancelled(true);
        }
        if (event.getBlock().getType().equals(Material.ENDER_PORTAL_FRAME)) {
            event.setCancelled(true);
        }
    }

    @EventHandler
    private void onMove(PlayerMoveEvent event) {
        Player player = event.getPlayer();

        // This is the block at the player's feet if it is marked, else the block under them.
        Block standingBlock = player.getLocation().getBlock();
        if (!isBlockEndPortal(standingBlock)) standingBlock = standingBlock.getRelative(BlockFace.DOWN);

        if (isBlockEndPortal(standingBlock)) {
            if(standingBlock.getType().equals(Material.TRAP_DOOR)) return;

            PvpProtTimer pvpProtTimer = TimerManager.getInstance().getPvpProtTimer();

            // This runs on every move event while the player is on a marked block, so a refused
            // player gets the message again on each move.
            if(pvpProtTimer.isActive(player)) {
                player.sendMessage(Color.translate("&cYou can not enter the end in combat!"));
                return;
            }

            // The destination comes from the spawn points handler, and the move event itself is
            // left uncancelled.
            Location location = UHCF.getInstance().getSpawnPointsHandler().getRandomSpawnPoint();
            player.teleport(location);
        }
    }

    @EventHandler
    private void PortalBreak(BlockBreakEvent event) {
        // Only the marked inner slabs are protected here; frames are taken down through the
        // left-click handler below instead.
        if (isBlockEndPortal(event.getBlock())) {
            event.setCancelled(true);
        }
    }

    @EventHandler
    private void onDestroyPortal(PlayerInteractEvent event) {
        if (!event.getAction().equals(Action.LEFT_CLICK_BLOCK)) return;

        Block block = event.getClickedBlock();
        if (!block.getType().equals(Material.ENDER_PORTAL_FRAME)) return;

        Player player = event.getPlayer();
        PlayerFaction playerFaction = FactionsManager.getInstance().getPlayerFaction(player);

        // Goes on only when the frame lies in the player's own faction claim or the player is in
        // staff mode; otherwise the click is left alone.
        if (!ClaimManager.getInstance().getFactionAt(block).equals(playerFaction) && !StaffModeController.getInstance().isInStaffMode(player)) {
            return;
        }

        // Any frame that passes the check is taken, registered or not: it turns to air and an eye
        // is returned, then unRegisterPortal clears the interior if the frame belonged to a portal
        // and returns false otherwise.
        event.setCancelled(true);
        addEndereyeToInventoryFromPlayer(player, event.getClickedBlock());
        unRegisterPortal(block);
    }

    @EventHandler
    private void onPlacePortal(PlayerInteractEvent event) {
        Player player = event.getPlayer();

        ItemStack itemInHand = player.getItemInHand();
        if (!itemInHand.getType().equals(Material.EYE_OF_ENDER)) {
            return;
        }

        // Cancelling a right-click in the air keeps the eye from being thrown.
        if (event.getAction().equals(Action.RIGHT_CLICK_AIR)) {
            event.setCancelled(true);
        }

        if (!event.getAction().equals(Action.RIGHT_CLICK_BLOCK)) {
            return;
        }
        event.setCancelled(true);

        Block block = event.getClickedBlock();
        PlayerFaction playerFaction = FactionsManager.getInstance().getPlayerFaction(player);

        BlockFace placedAgainstBlockFace = event.getBlockFace();
        // The offset of the clicked face; clicking a top face gives (0,1,0), so the frame goes
        // into the cell above the clicked block.
        Vector placedAgainstOffset = new Vector(placedAgainstBlockFace.getModX(), placedAgainstBlockFace.getModY(), placedAgainstBlockFace.getModZ());

        Block placedBlock = block.getLocation().clone().add(placedAgainstOffset).getBlock();
        // The target cell must lie in the player's own faction claim; unlike breaking, staff mode
        // gives no bypass here.
        if (!ClaimManager.getInstance().getFactionAt(placedBlock).equals(playerFaction)) {
            return;
        }

        onEnderEyePlacement(player, placedBlock);
    }

    private void addEndereyeToInventoryFromPlayer(Player player, Block block) {
        block.setType(Material.AIR);

        if (player.getInventory().firstEmpty() == -1) {
            player.getWorld().dropItemNaturally(player.getLocation(), portablePortal());
        } else {
            player.getInventory().addItem(portablePortal());
        }
    }

    private void onEnderEyePlacement(Player player, Block placedBlock) {
        // The frame is placed before the check so that the flood fill below starts from it.
        placedBlock.setType(Material.ENDER_PORTAL_FRAME);
        placedBlock.setData((byte) 4);

        List<Block> connectingBlocks = getConnectingBlocksOfType(Material.ENDER_PORTAL_FRAME, placedBlock.getLocation().toVector(), placedBlock.getWorld());
        // Refused when the search from the new frame reaches any wall block of an existing portal;
        // the frame then reverts to air and the eye is kept.
        if (!mayBuildPortal(connectingBlocks)) {
            player.sendMessage("You can't build an portal here");
            placedBlock.setType(Material.AIR);
            return;
        }
        // A lone frame or an unfinished ring stays in place but is not registered; only the frame
        // that completes the 12-block pattern makes registerPortal succeed, and the eye is used up
        // either way.
        registerPortal(placedBlock);

        removeEndereyeFromPlayer(player);
    }

    private void removeEndereyeFromPlayer(Player player) {
        ItemStack itemInHand = player.getItemInHand();
        // A stack of one is removed from the inventory, while a larger stack just loses one.
        if (itemInHand.getAmount() == 1) {
            player.getInventory().remove(itemInHand);
        } else {
            itemInHand.setAmount(itemInHand.getAmount() - 1);
        }
    }

    private boolean isBlocksEndPortal(List<Block> blocks) {
        for (Block block : blocks) {
            if (isBlockEndPortal(block)) {
                return true;
            }
        }
        return false;
    }

    private boolean isBlockEndPortal(Block block) {
        return block.hasMetadata(endPortalMetadata);
    }

    /**
     * False if any connected block is a wall block of a registered portal; an empty list, which
     * means the start was not a frame, passes.
     */
    private boolean mayBuildPortal(List<Block> connectingBlocks) {
        for (PortableObject portableObject : portals) {
            for (Block block : connectingBlocks) {
                if (portableObject.existsWallBlock(block)) {
                    return false;
                }
            }
        }
        return true;
    }

    private List<Block> getInnerBlocks(List<Block> blocks) {
        // The interior is the 3x3 square at offsets 1 to 3 from the lowest x+z block, which for a
        // lone full ring is its empty corner; a corner at (10,64,20) gives x 11 to 13 and z 21 to
        // 23 at y 64.
        if (blocks.isEmpty()) return new ArrayList<>();

        Block startingBlock = getBlockWithLowestCoordinate(blocks);
        World world = startingBlock.getWorld();
        List<Block> innerBlocks = new ArrayList<>();
        for (Vector innerBlockOffset : getPortalInsideOffsetPattern()) {
            Vector innerBlockPosition = startingBlock.getLocation().toVector().add(innerBlockOffset);
            innerBlocks.add(world.getBlockAt(innerBlockPosition.getBlockX(), innerBlockPosition.getBlockY(), innerBlockPosition.getBlockZ()));
        }

        return innerBlocks;
    }

    /**
     * Anchors the wall pattern at the lowest x+z block and requires each of its 12 cells to be
     * both in the search result and a frame; extra blocks in the list do not cause a failure by
     * themselves, though they can move the anchor.
     */
    private boolean isPortal(List<Block> blocks, Material portalType) {
        if (blocks.isEmpty()) return false;

        Block startingBlock = getBlockWithLowestCoordinate(blocks);

        for (Vector offsetPortalBlock : getPortalWallOffsetPattern()) {
            Vector blockPosition = startingBlock.getLocation().toVector().add(offsetPortalBlock);
            Block offsetBlock = startingBlock.getWorld().getBlockAt(blockPosition.getBlockX(), blockPosition.getBlockY(), blockPosition.getBlockZ());

            if ((!blocks.contains(offsetBlock)) || offsetBlock.getType() != portalType) {
                return false;
            }
        }
        return true;
    }

    /**
     * Walks the same pattern as isPortal but collects the 12 frame blocks in pattern order; any
     * miss gives an empty list, never a partial one.
     */
    private List<Block> getPortalBlocks(List<Block> blocks, Material portalType) {
        if (blocks.isEmpty()) return new ArrayList<>();

        Block startingBlock = getBlockWithLowestCoordinate(blocks);

        List<Block> portalBlocks = new ArrayList<>();

        for (Vector offsetPortalBlock : getPortalWallOffsetPattern()) {
            Vector blockPosition = startingBlock.getLocation().toVector().add(offsetPortalBlock);
            Block offsetBlock = startingBlock.getWorld().getBlockAt(blockPosition.getBlockX(), blockPosition.getBlockY(), blockPosition.getBlockZ());

            if ((!blocks.contains(offsetBlock)) || offsetBlock.getType() != portalType) {
                return new ArrayList<>();
            }
            portalBlocks.add(offsetBlock);
        }
        return portalBlocks;
    }

    /**
     * Breadth-first search over horizontal side neighbours on the same y level that are frames or
     * portal corners, returning every block visited with the start block first.
     */
    private List<Block> getConnectingBlocksOfType(Material portalType, Vector blockPosition, World worldOfBlock) {
        Block startBlock = worldOfBlock.getBlockAt(blockPosition.getBlockX(), blockPosition.getBlockY(), blockPosition.getBlockZ());
        Queue<Block> blocksToCheck = new LinkedList<>();
        List<Block> blocksChecked = new ArrayList<>();

        blocksToCheck.add(startBlock);
        if (startBlock.getType() != portalType) return new ArrayList<>();

        // Caps the search at 100 dequeues; the queue is not deduplicated, so a block can be queued
        // and visited more than once, and each visit uses up the cap and adds it to the result
        // again.
        int buffer = 100;

        while (!blocksToCheck.isEmpty() && buffer > 0) {
            buffer--;

            Block block = blocksToCheck.remove();
            blocksChecked.add(block);

            List<Block> notCheckedNeighbourBlocks = getNeighbourBlocksOfTypeAndCorner(block, portalType).stream().filter(neighbourBlock -> !blocksChecked.contains(neighbourBlock)).collect(Collectors.toList());
            blocksToCheck.addAll(notCheckedNeighbourBlocks);
        }

        // Reaching zero throws whether or not the queue is empty at that point, and the exception
        // goes up to the caller, such as the placement listener.
        if (buffer == 0) {
            throw new RuntimeException("Portable manager buffer was full, block location: " + startBlock.getLocation().toVector().toString());
        }

        return blocksChecked;
    }

    private List<Block> getNeighbourBlocksOfTypeAndCorner(Block startBlock, Material portalType) {
        // The corner rule lets the search step across the empty corners of a ring, which are not
        // frames themselves.
        return getNeighbourBlocks(startBlock).stream()
                .filter(block -> block.getType() == portalType || isPortalCorner(block, portalType))
                .collect(Collectors.toList());
    }

    private List<Block> getNeighbourBlocks(Block startBlock) {
        List<Block> neighbours = new ArrayList<>();
        for (Vector neighbourPosition : getNeighbourPositions()) {
            neighbours.add(startBlock.getLocation().clone().add(neighbourPosition).getBlock());
        }
        return neighbours;
    }

    private List<List<Block>> getCornerCombinationsBlocks(Block startBlock) {
        List<List<Block>> cornerBlocks = new ArrayList<>();
        for (Vector[] cornerOffsetCombination : getCornerCombinationPositionOffsets()) {
            List<Block> cornerCombination = new ArrayList<>();
            for (Vector cornerOffset : cornerOffsetCombination) {
                cornerCombination.add(startBlock.getLocation().clone().add(cornerOffset).getBlock());
            }
            cornerBlocks.add(cornerCombination);
        }
        return cornerBlocks;
    }

    /**
     * True when both blocks of any one of the four side-offset pairs are of the type; the empty
     * corner (4,0) of a ring has frames at (3,0) and (4,1), which form the (-1,0,0)/(0,0,1) pair.
     * The count restarts for each pair, so one frame in each of two pairs is not enough, and
     * interior cells next to two walls also pass.
     */
    private boolean isPortalCorner(Block blockToCheck, Material portalType) {
        List<List<Block>> cornerCombinationsBlocks = getCornerCombinationsBlocks(blockToCheck);
        for (List<Block> cornerCombinationBlocks : cornerCombinationsBlocks) {
            int i = 0;
            for (Block cornerCombinationBlock : cornerCombinationBlocks) {
                if (cornerCombinationBlock.getType() == portalType) {
                    i += 1;
                }
                if (i >= 2) {
                    return true;
                }
            }
        }
        return false;
    }

    //this tries to find the lowest coordinate block so that it can build its blocks from there
    private Block getBlockWithLowestCoordinate(List<Block> blocks) {
        // Ranks by x+z only and ignores y; a tie keeps the earlier block in list order, and an
        // empty list gives null.
        int lowestCoordinate = Integer.MAX_VALUE;
        Block lowestBlock = null;
        for (Block block : blocks) {
            int coordinate = block.getX() + block.getZ();
            if (coordinate < lowestCoordinate) {
                lowestCoordinate = coordinate;
                lowestBlock = block;
            }
        }
        return lowestBlock;
    }

    private static Vector[][] getCornerCombinationPositionOffsets() {
        // Four pairs of side offsets, each pair meeting at one diagonal (+x+z, -x-z, -x+z and
        // +x-z), used by isPortalCorner.
        return new Vector[][]{{new Vector(1, 0, 0), new Vector(0, 0, 1)}, {new Vector(-1, 0, 0), new Vector(0, 0, -1)}, {new Vector(-1, 0, 0), new Vector(0, 0, 1)}, {new Vector(1, 0, 0), new Vector(0, 0, -1)}};
    }

    private static Vector[] getNeighbourPositions() {
        // Only the four horizontal side neighbours, so the search never changes y.
        return new Vector[]{new Vector(1, 0, 0), new Vector(-1, 0, 0), new Vector(0, 0, 1), new Vector(0, 0, -1)};
    }

    private Vector[] getPortalInsideOffsetPattern() {
        // Relative to the ring's lowest x+z corner: the 3x3 interior from (1,1) to (3,3).
        return new Vector[]{new Vector(1, 0, 1), new Vector(2, 0, 1), new Vector(3, 0, 1), new Vector(1, 0, 2), new Vector(2, 0, 2), new Vector(3, 0, 2), new Vector(1, 0, 3), new Vector(2, 0, 3), new Vector(3, 0, 3)};
    }

    private Vector[] getPortalWallOffsetPattern() {
        // The 12 frames of a 5x5 ring with its four corners left out: three along each of the
        // sides z=0, x=0, z=4 and x=4.
        return new Vector[]{new Vector(1, 0, 0), new Vector(2, 0, 0), new Vector(3, 0, 0), new Vector(0, 0, 1), new Vector(0, 0, 2), new Vector(0, 0, 3), new Vector(1, 0, 4), new Vector(2, 0, 4), new Vector(3, 0, 4), new Vector(4, 0, 1), new Vector(4, 0, 2), new Vector(4, 0, 3)};
    }

}
