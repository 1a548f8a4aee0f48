// Stands in for the host-side plug-ins' start: what LuckPerms and Discord provide must be in place before UHCF is enabled.
package stubs.host;

import org.bukkit.Server;

public final class HostPlugins {

    private HostPlugins() {
    }

    /** Registers the LuckPerms API instance and starts the Discord stand-in; call once, before the plug-in's onEnable. */
    public static void enable(Server server) {
        // LuckPerms and Discord are only imitated; no plug-in is loaded or enabled here.
        try {
            LuckPermsStandIn.register();
            DiscordStandIn.start();
        } catch (Exception e) {
            throw new IllegalStateException("host plug-in stand-ins failed to start", e);
        }
        server.getLogger().info("Host plug-ins enabled: LuckPerms API registered, Discord answers on loopback through https.proxyPort "
                + System.getProperty("https.proxyPort"));
    }
}
