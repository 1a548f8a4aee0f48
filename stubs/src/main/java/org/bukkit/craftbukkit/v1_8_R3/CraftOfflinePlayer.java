// Stand-in for CraftBukkit's CraftOfflinePlayer (v1_8_R3): a UUID this server has never seen.
package org.bukkit.craftbukkit.v1_8_R3;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

import java.util.UUID;

/**
 * getName() and isOp() are fixed at null and false and setOp is ignored, whereas CraftBukkit
 * resolves names and uses the operator list.
 */
public class CraftOfflinePlayer implements OfflinePlayer {
    private final CraftServer server;
    private final UUID id;

    public CraftOfflinePlayer(CraftServer server, UUID id) {
        this.server = server;
        this.id = id;
    }

    @Override public String getName() { return null; }
    @Override public UUID getUniqueId() { return id; }
    @Override public boolean isOnline() { return false; }
    @Override public boolean hasPlayedBefore() { return false; }
    @Override public Player getPlayer() { return server.getPlayer(id); }
    @Override public boolean isOp() { return false; }
    @Override public void setOp(boolean value) { }
}
