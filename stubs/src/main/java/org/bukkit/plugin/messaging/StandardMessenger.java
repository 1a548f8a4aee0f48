// Stand-in for the Bukkit 1.8.8 API: org.bukkit.plugin.messaging.StandardMessenger (channel registrations per plugin).
package org.bukkit.plugin.messaging;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class StandardMessenger implements Messenger {
    private final List<PluginMessageListenerRegistration> incoming = new ArrayList<>();
    private final List<Object[]> outgoing = new ArrayList<>();

    public boolean isReservedChannel(String channel) { return channel.equals("REGISTER") || channel.equals("UNREGISTER"); }

    public synchronized void registerOutgoingPluginChannel(Plugin plugin, String channel) {
        if (isReservedChannel(channel)) throw new IllegalArgumentException("Channel '" + channel + "' is reserved");
        if (!isOutgoingChannelRegistered(plugin, channel)) outgoing.add(new Object[] {plugin, channel});
    }

    public synchronized void unregisterOutgoingPluginChannel(Plugin plugin, String channel) { outgoing.removeIf(o -> o[0] == plugin && o[1].equals(channel)); }

    public synchronized void unregisterOutgoingPluginChannel(Plugin plugin) { outgoing.removeIf(o -> o[0] == plugin); }

    public synchronized PluginMessageListenerRegistration registerIncomingPluginChannel(Plugin plugin, String channel, PluginMessageListener listener) {
        if (isReservedChannel(channel)) throw new IllegalArgumentException("Channel '" + channel + "' is reserved");
        PluginMessageListenerRegistration result = new PluginMessageListenerRegistration(this, plugin, channel, listener);
        incoming.add(result);
        return result;
    }

    public synchronized void unregisterIncomingPluginChannel(Plugin plugin, String channel, PluginMessageListener listener) {
        incoming.removeIf(r -> r.getPlugin() == plugin && r.getChannel().equals(channel) && r.getListener() == listener);
    }

    public synchronized void unregisterIncomingPluginChannel(Plugin plugin, String channel) {
        incoming.removeIf(r -> r.getPlugin() == plugin && r.getChannel().equals(channel));
    }

    public synchronized void unregisterIncomingPluginChannel(Plugin plugin) { incoming.removeIf(r -> r.getPlugin() == plugin); }

    public synchronized Set<String> getOutgoingChannels() {
        Set<String> result = new HashSet<>();
        for (Object[] o : outgoing) result.add((String) o[1]);
        return result;
    }

    public synchronized Set<String> getOutgoingChannels(Plugin plugin) {
        Set<String> result = new HashSet<>();
        for (Object[] o : outgoing) if (o[0] == plugin) result.add((String) o[1]);
        return result;
    }

    public synchronized Set<String> getIncomingChannels() {
        Set<String> result = new HashSet<>();
        for (PluginMessageListenerRegistration r : incoming) result.add(r.getChannel());
        return result;
    }

    public synchronized boolean isOutgoingChannelRegistered(Plugin plugin, String channel) {
        for (Object[] o : outgoing) if (o[0] == plugin && o[1].equals(channel)) return true;
        return false;
    }

    public synchronized boolean isIncomingChannelRegistered(Plugin plugin, String channel) {
        for (PluginMessageListenerRegistration r : incoming) if (r.getPlugin() == plugin && r.getChannel().equals(channel)) return true;
        return false;
    }

    public void dispatchIncomingMessage(Player source, String channel, byte[] message) {
        List<PluginMessageListenerRegistration> registrations;
        synchronized (this) {
            registrations = new ArrayList<>(incoming);
        }
        for (PluginMessageListenerRegistration r : registrations) {
            if (!r.getChannel().equals(channel)) continue;
            try {
                r.getListener().onPluginMessageReceived(channel, source, message);
            } catch (Throwable t) {
                Logger.getLogger(StandardMessenger.class.getName()).log(Level.WARNING, "Could not pass incoming plugin message to " + r.getPlugin(), t);
            }
        }
    }
}
