// Stand-in for the Bukkit 1.8.8 API (+Spigot's Player.Spigot): org.bukkit.entity.Player.
package org.bukkit.entity;

import java.net.InetSocketAddress;
import net.md_5.bungee.api.chat.BaseComponent;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.messaging.PluginMessageRecipient;
import org.bukkit.scoreboard.Scoreboard;

/**
 * Declares only part of Bukkit's Player, with setFlying, getLevel and setExp absent, and does not
 * extend Conversable as Bukkit's Player does.
 */
public interface Player extends HumanEntity, CommandSender, OfflinePlayer, PluginMessageRecipient {
    String getDisplayName();
    String getPlayerListName();
    void setPlayerListName(String name);
    InetSocketAddress getAddress();
    void kickPlayer(String message);
    void playEffect(Location loc, Effect effect, int data);
    void sendBlockChange(Location loc, Material material, byte data);
    void updateInventory();
    void giveExp(int amount);
    void setFoodLevel(int value);
    void hidePlayer(Player player);
    void showPlayer(Player player);
    boolean canSee(Player player);
    void setWalkSpeed(float value);
    float getWalkSpeed();
    Scoreboard getScoreboard();
    void setScoreboard(Scoreboard scoreboard);
    Spigot spigot();

    class Spigot extends Entity.Spigot {
        public InetSocketAddress getRawAddress() { throw new UnsupportedOperationException("Not supported yet."); }
        public void respawn() { throw new UnsupportedOperationException("Not supported yet."); }
        public void sendMessage(BaseComponent component) { throw new UnsupportedOperationException("Not supported yet."); }
        public void sendMessage(BaseComponent... components) { throw new UnsupportedOperationException("Not supported yet."); }
    }
}
