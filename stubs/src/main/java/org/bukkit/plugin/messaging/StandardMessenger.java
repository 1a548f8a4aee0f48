// Stand-in for the Bukkit 1.8.8 API: org.bukkit.plugin.messaging.StandardMessenger (channel registrations per plugin).
package org.bukkit.plugin.messaging;

import java.util.ArrayList;
import java.util.List;
import org.bukkit.plugin.Plugin;

public class StandardMessenger implements Messenger {
    private final List<PluginMessageListenerRegistration> incoming = new ArrayList<>();
    private final List<Object[]> outgoing = new ArrayList<>();

    public boolean isReservedChannel(String channel) { return channel.equals("REGISTER") || channel.equals("UNREGISTER"); }

    public synchronized void registerOutgoingPluginChannel(Plugin plugin, String channel) {
        // A reserved channel throws IllegalArgumentException here, where Bukkit throws
        // ReservedChannelException; null or overlong names are not checked.
        if (isReservedChannel(channel)) throw new IllegalArgumentException("Channel '" + channel + "' is reserved");
        if (!isOutgoingChannelRegistered(plugin, channel)) outgoing.add(new Object[] {plugin, channel});
    }

    public synchronized void unregisterOutgoingPluginChannel(Plugin plugin) { outgoing.removeIf(o -> o[0] == plugin); }

    public synchronized void unregisterIncomingPluginChannel(Plugin plugin) { incoming.removeIf(r -> r.getPlugin() == plugin); }

    public synchronized boolean isOutgoingChannelRegistered(Plugin plugin, String channel) {
        for (Object[] o : outgoing) if (o[0] == plugin && o[1].equals(channel)) return true;
        return false;
    }
}
