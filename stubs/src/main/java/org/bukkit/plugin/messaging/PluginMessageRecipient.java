// Stand-in for the Bukkit 1.8.8 API: org.bukkit.plugin.messaging.PluginMessageRecipient.
package org.bukkit.plugin.messaging;


/**
 * Declares no methods, unlike Bukkit's, which has sendPluginMessage and
 * getListeningPluginChannels.
 */
public interface PluginMessageRecipient {
}
