// Stands in for ProtocolLib's ProtocolManager: records listeners and sent packets in memory; no client receives them.
package com.comphenix.protocol;

import com.comphenix.protocol.events.ListenerPriority;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;
import com.comphenix.protocol.events.PacketListener;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.entity.Player;

public class ProtocolManager {

    private final List<PacketListener> listeners = new CopyOnWriteArrayList<>();
    private final List<PacketEvent> sentPackets = new CopyOnWriteArrayList<>();

    public void addPacketListener(PacketListener listener) {
        listeners.add(listener);
    }

    /** Sends a server packet to the player (recorded, then dropped); with filters the sending listeners see it first. */
    public void sendServerPacket(Player receiver, PacketContainer packet, boolean filters) throws InvocationTargetException {
        PacketEvent event = new PacketEvent(receiver, packet);
        if (filters) {
            for (PacketListener listener : listenersFor(packet.getType())) listener.onPacketSending(event);
        }
        // The event is recorded even if a listener cancelled it; ProtocolLib does not send a
        // packet whose sending event was cancelled.
        sentPackets.add(event);
    }

    /** Raises a packet the server received from the player's client: the receiving listeners see it. */
    public void receiveClientPacket(Player sender, PacketContainer packet) {
        PacketEvent event = new PacketEvent(sender, packet);
        // Only the listeners see the packet; ProtocolLib would then pass it on to the server's
        // normal handling.
        for (PacketListener listener : listenersFor(packet.getType())) listener.onPacketReceiving(event);
    }

    private List<PacketListener> listenersFor(PacketType type) {
        List<PacketListener> matching = new ArrayList<>();
        for (PacketListener listener : listeners) {
            if (!(listener instanceof PacketAdapter)) {
                // A listener that is not a PacketAdapter gets every packet type here; ProtocolLib
                // picks its types from the listener's sending and receiving whitelists.
                matching.add(listener);
                continue;
            }
            PacketAdapter adapter = (PacketAdapter) listener;
            // ProtocolLib drops the listeners of a plug-in once it is disabled.
            if (adapter.getPlugin() != null && !adapter.getPlugin().isEnabled()) listeners.remove(listener);
            else if (adapter.getPacketTypes().contains(type)) matching.add(listener);
        }
        matching.sort(Comparator.comparing(listener -> listener instanceof PacketAdapter ? ((PacketAdapter) listener).getPriority() : ListenerPriority.NORMAL));
        return matching;
    }
}
