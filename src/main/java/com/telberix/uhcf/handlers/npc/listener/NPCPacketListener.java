/*
 * Hooks ProtocolLib to catch use-entity packets from clients, finds the fake NPC player whose
 * entity id was clicked, and raises an NPCInteractEvent for right-click interactions. Registration
 * happens in the constructor, so each instance created installs its own set of packet listeners.
 */
package com.telberix.uhcf.handlers.npc.listener;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.ListenerPriority;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;
import com.comphenix.protocol.wrappers.EnumWrappers;
import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.handlers.npc.NPCHandler;
import com.telberix.uhcf.handlers.npc.entity.CustomNPC;
import com.telberix.uhcf.handlers.npc.event.NPCInteractEvent;
import com.telberix.uhcf.utils.TasksUtil;

import net.minecraft.server.v1_8_R3.CancelledPacketHandleException;
import net.minecraft.server.v1_8_R3.EntityPlayer;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

public class NPCPacketListener implements Listener {

    public NPCPacketListener() {
        listenPackets();
    }

    public void listenPackets() {
        ProtocolLibrary.getProtocolManager().addPacketListener(new PacketAdapter(UHCF.getInstance(), ListenerPriority.NORMAL, PacketType.Play.Client.USE_ENTITY) {
            @Override
            public void onPacketReceiving(PacketEvent e) {
                // The adapter is registered for USE_ENTITY only, so this check repeats that
                // filter.
                if (e.getPacketType() == PacketType.Play.Client.USE_ENTITY){
                    //Player that interacted with npc.
                    Player p = e.getPlayer();

                    //Get entity ID.
                    int id = e.getPacket().getIntegers().read(0);
                    // Packet fields are read here in the callback, before the work is handed off,
                    // so the queued task captures only the id and action values.
                    final EnumWrappers.EntityUseAction action = e.getPacket().getEntityUseActions().read(0);
                    // ProtocolLib receive callbacks can run off the main server thread, so the
                    // cache lookup and the Bukkit event call are passed to TasksUtil.sync instead
                    // of running here.
                    TasksUtil.sync(() -> {
                        //Get npc by id.
                        NPCHandler npcHandler = NPCHandler.getInstance();
                        // Linear scan of the fake player cache keys for an entity whose id equals
                        // the clicked id. Clicks on real entities find nothing and stop at the
                        // null check below.
                        final EntityPlayer entityPlayer = npcHandler.getFakePlayerCache().keySet().stream()
                                .filter(eP -> eP.getId() == id)
                                .findFirst()
                                .orElse(null);

                        if(entityPlayer == null) return;

                        final CustomNPC customNPC = npcHandler.getFakePlayerCache().get(entityPlayer);
                        if(customNPC == null) return;
                        try {
                            // Only INTERACT fires the event; ATTACK and INTERACT_AT packets aimed
                            // at an NPC are dropped, and the packet itself is not cancelled.
                            if (action == EnumWrappers.EntityUseAction.INTERACT) {
                                final NPCInteractEvent npcInteractEvent = new NPCInteractEvent(p, id, customNPC);
                                Bukkit.getPluginManager().callEvent(npcInteractEvent);
                            }
                        }
                        catch (CancelledPacketHandleException exception) {
                            exception.printStackTrace();
                        }
                    });
                }
            }
        });

        ProtocolLibrary.getProtocolManager().addPacketListener(new PacketAdapter(UHCF.getInstance(), ListenerPriority.HIGH,
                PacketType.Play.Server.NAMED_ENTITY_SPAWN) {

            @Override
            public void onPacketSending(PacketEvent event) {
            }
        });
    }

}
