/*
 * Enforces three placement limits: fluids cannot flow into tripwire, a placement fails when more
 * than three loose signs sit within three blocks of it, and a faction cannot place a hopper once
 * its claimed chunks hold more than fifty. The sign check uses getBlocksAroundSign to build a cube
 * of candidates and getBlockAttachedTo to drop signs mounted on hoppers or chests. The hopper
 * check maps claims to chunks with getAllChunksFromFaction, then counts hopper tile entities with
 * getAllBlocksFromChunksOfFaction.
 */
package com.telberix.uhcf.handlers.anti;

import com.telberix.uhcf.factions.Faction;
import com.telberix.uhcf.factions.FactionsManager;
import com.telberix.uhcf.factions.claim.Claim;
import com.telberix.uhcf.factions.claim.ClaimManager;
import com.telberix.uhcf.factions.type.PlayerFaction;
import com.telberix.uhcf.handlers.manager.Handler;
import com.telberix.uhcf.utils.Color;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.BlockState;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockFromToEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.material.Attachable;
import org.bukkit.material.MaterialData;

public class MaximumBlocksHandler extends Handler implements Listener
{
    /**
     * Runs at highest priority and skips events already cancelled; only a flow whose target block
     * is tripwire is stopped.
     */
    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onWaterMove(BlockFromToEvent event)
    {
        if (event.getToBlock().getType() == Material.TRIPWIRE)
            event.setCancelled(true);
    }

    /**
     * Fires on every block placement, not only signs, so any block placed near a cluster of four
     * or more counted signs is refused.
     */
    @EventHandler
    public void onSignPlace(BlockPlaceEvent event)
    {
        final Block block = event.getBlock();
        // The cube includes the placed block itself at offset 0,0,0; a sign counts only if the
        // block it hangs on or stands on is not a hopper, chest or trapped chest.
        final List<Block> blocksList = this.getBlocksAroundSign(block.getLocation()).stream()
                .filter(nearbyBlock -> nearbyBlock.getType().equals(Material.SIGN)
                        || nearbyBlock.getType().equals(Material.SIGN_POST) || nearbyBlock.getType().equals(Material.WALL_SIGN))
                .filter(nearbyBlock -> this.getBlockAttachedTo(nearbyBlock).getType() != Material.HOPPER
                        && this.getBlockAttachedTo(nearbyBlock).getType() != Material.CHEST
                        && this.getBlockAttachedTo(nearbyBlock).getType() != Material.TRAPPED_CHEST)
                .collect(Collectors.toList());
        // Four or more counted signs cancel the placement; three are still allowed.
        if (blocksList.size() > 3)
        {
            event.setCancelled(true);
            final Player player = event.getPlayer();
            player.closeInventory();
            player.sendMessage(Color.translate("&e&lTip &8» &cYou can place a &4maximum of &4&N3 signs&c next to each other."));
        }
    }

    /**
     * Wall signs report the face they are attached to through Attachable; any other material falls
     * back to the block directly below, which is where a standing sign post rests.
     */
    private Block getBlockAttachedTo(Block block)
    {
        final MaterialData data = block.getState().getData();
        if (!(data instanceof Attachable))
            return block.getRelative(BlockFace.DOWN);
        else
            return block.getRelative(((Attachable) data).getAttachedFace());
    }

    /**
     * Returns (2*3+1)^3 = 343 blocks, the full cube from -3 to +3 on each axis around the
     * location, with no filtering by type.
     */
    public List<Block> getBlocksAroundSign(Location location)
    {
        final List<Block> blocks = new ArrayList<>();
        final int radius = 3;
        final Block block = location.getBlock();
        for (int x = -radius; x <= radius; x++)
        {
            for (int y = -radius; y <= radius; y++)
            {
                for (int z = -radius; z <= radius; z++)
                    blocks.add(block.getRelative(x, y, z));
            }
        }
        return blocks;
    }

    @EventHandler
    public void onPlaceHopper(BlockPlaceEvent event)
    {
        final Block block = event.getBlock();
        if (block.getType() != Material.HOPPER)
            return;
        // Hoppers placed outside any claim, or inside a non-player faction claim, are not limited.
        final Faction faction = ClaimManager.getInstance().getFactionAt(block.getLocation());
        if (!(faction instanceof PlayerFaction))
            return;
        final PlayerFaction playerFaction = FactionsManager.getInstance().getPlayerFactionByUuid(faction.getId());
        // Counting is per whole chunk, so hoppers in a claimed chunk's unclaimed part also count
        // toward the faction's total.
        final List<Chunk> chunks = this.getAllChunksFromFaction(playerFaction.getClaims());
        final List<Block> blocks = this.getAllBlocksFromChunksOfFaction(chunks);
        // The hopper being placed is already in the chunk, so the 50th is allowed and the 51st
        // cancelled.
        final int maxHoppersEachFaction = 50;
        // Example: with 50 hoppers found, including the new one, placement proceeds; with 51 it is
        // cancelled.
        if (blocks.size() <= maxHoppersEachFaction)
            return;
        event.setCancelled(true);
        final Player player = event.getPlayer();
        player.sendMessage(Color.translate("&e&lLimit &8» &cYou can place a maximum of &4&n<number>&4 hoppers&c!"
                .replace("<number>", String.valueOf(maxHoppersEachFaction))));
    }

    /**
     * Takes every chunk that a claim covers, each chunk once.
     */
    private List<Chunk> getAllChunksFromFaction(List<Claim> claims)
    {
        final List<Chunk> factionChunks = new ArrayList<>();
        claims.forEach(claim -> {
            // Shifting right by 4 turns block coordinates into chunk coordinates, rounding toward
            // negative infinity: x = 35 gives chunk 2, x = -1 gives chunk -1. A claim spanning x 0
            // to 35 therefore covers chunks 0, 1 and 2.
            for (int x = claim.getMinX() >> 4; x <= claim.getMaxX() >> 4; x++)
            {
                for (int z = claim.getMinZ() >> 4; z <= claim.getMaxZ() >> 4; z++)
                {
                    final Chunk chunk = claim.getWorld().getChunkAt(x, z);
                    // Claims that share a chunk would otherwise list it twice and double its
                    // hopper count.
                    if (!factionChunks.contains(chunk))
                        factionChunks.add(chunk);
                }
            }
        });
        return factionChunks;
    }


    private List<Block> getAllBlocksFromChunksOfFaction(List<Chunk> chunks) {
        List<Block> chunkBlocks = new ArrayList<>();
        chunks.forEach(chunk -> {
            // Only tile entities are scanned, which is enough for hoppers and avoids walking every
            // block of the chunk.
            for (BlockState blockState : chunk.getTileEntities()) {
                if (blockState.getType().equals(Material.HOPPER)) {
                    chunkBlocks.add(blockState.getBlock());
                }
            }
        });
        return chunkBlocks;
    }

}
