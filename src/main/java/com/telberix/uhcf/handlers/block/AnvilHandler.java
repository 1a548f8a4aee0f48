package com.telberix.uhcf.handlers.block;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;
import com.comphenix.protocol.reflect.StructureModifier;
import com.comphenix.protocol.wrappers.BlockPosition;
import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.factions.Faction;
import com.telberix.uhcf.factions.claim.ClaimManager;
import com.telberix.uhcf.handlers.manager.Handler;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;

/**
 * Listens through ProtocolLibrary for outgoing world-effect packets and, when one reports anvil
 * use at a block inside a safezone, rewrites that anvil's data value to drop its upper range. The
 * constructor registers the packet listener and stores the instance for getInstance, so
 * constructing a second handler adds a second listener and replaces the stored instance.
 */
public class AnvilHandler extends Handler implements Listener {

    private static AnvilHandler instance;
    public AnvilHandler() {
        instance = this;
        registerPackets(UHCF.getInstance());
    }

    private void registerPackets(Plugin plugin) {
        // The listener sees the packet once per receiving player, so the same anvil may be
        // processed more than once; the rewrite gives the same result each time.
        ProtocolLibrary.getProtocolManager().addPacketListener(new PacketAdapter(plugin, PacketType.Play.Server.WORLD_EVENT) {
            @Override
            public void onPacketSending(PacketEvent event) {
                final Player player = event.getPlayer();
                if (player == null) {
                    return;
                }
                // The effect id is the first integer field of the packet.
                final StructureModifier<Integer> integers = event.getPacket().getIntegers();
                final int effectId = integers.read(0);
                if (event.getPacket().getBlockPositionModifier() == null) {
                    return;
                }
                // Effect 1021: anvil used
                if (effectId == 1021) {
                    final BlockPosition blockPosition = event.getPacket().getBlockPositionModifier().read(0);
                    if (blockPosition == null) {
                        return;
                    }
                    final int x = blockPosition.getX();
                    final int y = blockPosition.getY();
                    final int z = blockPosition.getZ();
                    // The world comes from the receiving player, since the packet carries only
                    // coordinates.
                    Location loc = new Location(player.getWorld(), x, y, z);
                    final Block block = loc.getBlock();
                    if (block == null) {
                        return;
                    }
                    final Faction faction = ClaimManager.getInstance().getFactionAt(loc);
                    // Anvils outside claims or in non-safezone factions are left as they are.
                    if (faction == null || !faction.isSafezone()) {
                        return;
                    }
                    changeAnvilData(block);
                }
            }
        });
    }

    /**
     * Maps data values 4 to 11 onto 0 to 3 by keeping the value modulo 4: 6 becomes 2, 10 becomes
     * 2, 11 becomes 3. Values below 4 or from 12 up are not touched.
     */
    private void changeAnvilData(Block blockToChange) {
        if (blockToChange.getData() >= 4 && blockToChange.getData() < 12) {
            // The checks run in sequence on the live value, but once it is rewritten it lies in 0
            // to 3 and matches none of the later checks, so at most one assignment happens.
            if (blockToChange.getData() == 4) {
                blockToChange.setData((byte) 0);
            }
            if (blockToChange.getData() == 5) {
                blockToChange.setData((byte) 1);
            }
            if (blockToChange.getData() == 6) {
                blockToChange.setData((byte) 2);
            }
            if (blockToChange.getData() == 7) {
                blockToChange.setData((byte) 3);
            }
            if (blockToChange.getData() == 8) {
                blockToChange.setData((byte) 0);
            }
            if (blockToChange.getData() == 9) {
                blockToChange.setData((byte) 1);
            }
            if (blockToChange.getData() == 10) {
                blockToChange.setData((byte) 2);
            }
            if (blockToChange.getData() == 11) {
                blockToChange.setData((byte) 3);
            }
        }
    }

    public static AnvilHandler getInstance() {
        return instance;
    }

}
