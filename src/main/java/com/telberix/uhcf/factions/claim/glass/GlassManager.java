/*
 * Draws client-side glass walls on nearby claim borders and records, per player and wall type,
 * which block locations are faked so they can be reverted. Each move into a new block rebuilds
 * every active wall from scratch, sends glass only for locations not shown yet, and restores only
 * those that dropped out. A wall whose timer is no longer active is cleared on the next move.
 * Disable restores all walls, while quit only forgets them.
 */
package com.telberix.uhcf.factions.claim.glass;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.factions.Faction;
import com.telberix.uhcf.factions.FactionsManager;
import com.telberix.uhcf.factions.claim.Claim;
import com.telberix.uhcf.factions.claim.ClaimManager;
import com.telberix.uhcf.factions.type.PlayerFaction;
import com.telberix.uhcf.timer.TimerManager;
import com.telberix.uhcf.utils.ManagerEnabler;
import com.telberix.uhcf.utils.TasksUtil;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;

import java.util.EnumMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

/**
 * Fake red glass walls, sent only to the player, on nearby claim borders: around safezones while
 * combat tagged (SPAWN_WALL), around other factions' claims while PvP protected (CLAIM_WALL).
 * They follow the player and go when the timer does; no claim is a KOTH's, so KOTH_WALL shows none.
 */
public class GlassManager implements ManagerEnabler, Listener {

    public enum GlassType {
        CLAIM_WALL,
        SPAWN_WALL,
        KOTH_WALL
    }

    /**
     * Horizontal reach in blocks: a border is drawn only within 8 blocks of the player on each
     * axis.
     */
    private static final int RADIUS = 8;
    private static final byte RED_GLASS = 14;

    /**
     * Maps player id to wall type to faked locations. The inner EnumMap is not thread-safe, so
     * every access to it locks on that map.
     */
    private final Map<UUID, Map<GlassType, Set<Location>>> shown = new ConcurrentHashMap<>();

    public GlassManager() {
        Bukkit.getPluginManager().registerEvents(this, UHCF.getInstance());
    }

    @Override
    public void disable() {
        shown.keySet().forEach(uuid -> {
            Player player = Bukkit.getPlayer(uuid);
            if (player == null) return;

            for (GlassType type : GlassType.values()) clearGlassVisuals(player, type);
        });
        shown.clear();
    }

    /**
     * Puts the real blocks back where the player sees glass of this type. Off the main thread
     * (timer expiries) the blocks are sent from it.
     */
    public void clearGlassVisuals(Player player, GlassType type) {
        Map<GlassType, Set<Location>> types = shown.get(player.getUniqueId());
        if (types == null) return;

        Set<Location> locations;
        synchronized (types) {
            // Removing under the lock gives this caller sole use of the set, so the same locations
            // are not restored twice by two callers.
            locations = types.remove(type);
        }
        if (locations == null || locations.isEmpty()) return;

        Runnable restore = () -> locations.forEach(location -> restore(player, location));
        // restore reads the world's blocks, so it runs on the main thread and is scheduled there
        // when called from any other thread.
        if (Bukkit.isPrimaryThread()) restore.run();
        else TasksUtil.sync(restore);
    }

    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onMove(PlayerMoveEvent event) {
        Location to = event.getTo();
        // Unlike in ClaimManager, Y counts here, because the wall spans from one block below to
        // three above the player's feet and has to follow vertical moves.
        if (to == null || to.getBlockX() == event.getFrom().getBlockX() && to.getBlockY() == event.getFrom().getBlockY()
                && to.getBlockZ() == event.getFrom().getBlockZ()) return;

        Player player = event.getPlayer();
        PlayerFaction own = FactionsManager.getInstance().getPlayerFaction(player);

        update(player, to, GlassType.SPAWN_WALL, TimerManager.getInstance().getCombatTagTimer().isActive(player), Faction::isSafezone);
        update(player, to, GlassType.CLAIM_WALL, TimerManager.getInstance().getPvpProtTimer().isActive(player),
                faction -> faction instanceof PlayerFaction && faction != own);
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        // The record is dropped without restores, because the faked blocks existed only on that
        // client.
        shown.remove(event.getPlayer().getUniqueId());
    }

    /**
     * Shows the walls of this type near the location and puts back the ones now out of reach.
     */
    private void update(Player player, Location location, GlassType type, boolean active, Predicate<Faction> owners) {
        if (!active) {
            clearGlassVisuals(player, type);
            return;
        }

        Set<Location> wall = new HashSet<>();
        for (Claim claim : ClaimManager.getInstance().getClaims()) {
            Faction owner = claim.getOwner();
            if (owner != null && owners.test(owner)) addWall(wall, claim, location);
        }

        Map<GlassType, Set<Location>> types = shown.computeIfAbsent(player.getUniqueId(), uuid -> new EnumMap<>(GlassType.class));
        Set<Location> old;
        synchronized (types) {
            old = types.put(type, wall);
        }

        // Old locations missing from the new wall are restored, new ones not shown yet get glass,
        // and overlapping locations get no packet. For example, stepping one block along an edge
        // adds one column at the far end and restores one at the near end.
        if (old != null) old.stream().filter(oldLocation -> !wall.contains(oldLocation)).forEach(oldLocation -> restore(player, oldLocation));
        wall.stream().filter(newLocation -> old == null || !old.contains(newLocation))
                .forEach(newLocation -> player.sendBlockChange(newLocation, Material.STAINED_GLASS, RED_GLASS));
    }

    /**
     * The claim's border columns within RADIUS of the location, from one block below to three
     * above it, where the block is air.
     */
    private void addWall(Set<Location> wall, Claim claim, Location location) {
        World world = location.getWorld();
        if (world == null || !world.getName().equals(claim.getWorldName())) return;

        int x = location.getBlockX();
        int y = location.getBlockY();
        int z = location.getBlockZ();
        // Bounding-box test: a claim lying wholly beyond RADIUS on either axis adds nothing.
        if (claim.getMinX() > x + RADIUS || claim.getMaxX() < x - RADIUS || claim.getMinZ() > z + RADIUS || claim.getMaxZ() < z - RADIUS) return;

        // Walks the claim's X range, clipped to reach, adding the min-Z and max-Z edges that are
        // in reach; the second loop does the same for the X edges. For a player at x 0, z 0 and a
        // claim covering x 5..20 and z -3..3, this gives edges at z -3 and z 3 for x 5..8 and the
        // edge at x 5 for z -3..3. Corner columns come up twice, and the set keeps one copy.
        for (int borderX = Math.max(claim.getMinX(), x - RADIUS); borderX <= Math.min(claim.getMaxX(), x + RADIUS); borderX++) {
            if (Math.abs(claim.getMinZ() - z) <= RADIUS) addColumn(wall, world, borderX, y, claim.getMinZ());
            if (Math.abs(claim.getMaxZ() - z) <= RADIUS) addColumn(wall, world, borderX, y, claim.getMaxZ());
        }
        for (int borderZ = Math.max(claim.getMinZ(), z - RADIUS); borderZ <= Math.min(claim.getMaxZ(), z + RADIUS); borderZ++) {
            if (Math.abs(claim.getMinX() - x) <= RADIUS) addColumn(wall, world, claim.getMinX(), y, borderZ);
            if (Math.abs(claim.getMaxX() - x) <= RADIUS) addColumn(wall, world, claim.getMaxX(), y, borderZ);
        }
    }

    private void addColumn(Set<Location> wall, World world, int x, int y, int z) {
        // Five blocks per column, from y-1 to y+3. Only air becomes glass, so solid blocks on the
        // border stay as they are.
        for (int height = y - 1; height <= y + 3; height++) {
            Block block = world.getBlockAt(x, height, z);
            if (block.getType() == Material.AIR) wall.add(block.getLocation());
        }
    }

    private void restore(Player player, Location location) {
        Block block = location.getBlock();
        // Resends the server's current block type and data, which replaces the fake glass on that
        // client.
        player.sendBlockChange(location, block.getType(), block.getData());
    }
}
