// Stands in for ProtocolLib's PacketAdapter: a listener for the given packet types; both hooks do nothing unless overridden.
package com.comphenix.protocol.events;

import com.comphenix.protocol.PacketType;

import java.util.List;

import org.bukkit.plugin.Plugin;

public abstract class PacketAdapter implements PacketListener {

    protected final Plugin plugin;
    private final ListenerPriority priority;
    private final List<PacketType> packetTypes;

    public PacketAdapter(Plugin plugin, PacketType... types) {
        this(plugin, ListenerPriority.NORMAL, types);
    }

    public PacketAdapter(Plugin plugin, ListenerPriority priority, PacketType... types) {
        this.plugin = plugin;
        this.priority = priority;
        this.packetTypes = List.of(types);
    }

    /**
     * ProtocolLib's PacketAdapter throws IllegalStateException here when not overridden.
     */
    @Override
    public void onPacketSending(PacketEvent event) {
    }

    @Override
    public void onPacketReceiving(PacketEvent event) {
    }

    public Plugin getPlugin() {
        return plugin;
    }

    public ListenerPriority getPriority() {
        return priority;
    }

    public List<PacketType> getPacketTypes() {
        return packetTypes;
    }
}
