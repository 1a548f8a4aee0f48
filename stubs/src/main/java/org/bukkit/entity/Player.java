// Stand-in for the Bukkit 1.8.8 API (+Spigot's Player.Spigot): org.bukkit.entity.Player.
package org.bukkit.entity;

import java.net.InetSocketAddress;
import net.md_5.bungee.api.chat.BaseComponent;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.messaging.PluginMessageRecipient;
import org.bukkit.scoreboard.Scoreboard;

public interface Player extends HumanEntity, CommandSender, OfflinePlayer, PluginMessageRecipient {
    String getDisplayName();
    void setDisplayName(String name);
    String getPlayerListName();
    void setPlayerListName(String name);
    void setCompassTarget(Location loc);
    Location getCompassTarget();
    InetSocketAddress getAddress();
    void sendRawMessage(String message);
    void kickPlayer(String message);
    void chat(String msg);
    boolean performCommand(String command);
    boolean isSneaking();
    void setSneaking(boolean sneak);
    boolean isSprinting();
    void setSprinting(boolean sprinting);
    void saveData();
    void loadData();
    void playSound(Location location, Sound sound, float volume, float pitch);
    void playEffect(Location loc, Effect effect, int data);
    void sendBlockChange(Location loc, Material material, byte data);
    void sendBlockChange(Location loc, int material, byte data);
    void sendSignChange(Location loc, String[] lines);
    void updateInventory();
    void setPlayerTime(long time, boolean relative);
    long getPlayerTime();
    void resetPlayerTime();
    void giveExp(int amount);
    void giveExpLevels(int amount);
    float getExp();
    void setExp(float exp);
    int getLevel();
    void setLevel(int level);
    int getTotalExperience();
    void setTotalExperience(int exp);
    float getExhaustion();
    void setExhaustion(float value);
    float getSaturation();
    void setSaturation(float value);
    int getFoodLevel();
    void setFoodLevel(int value);
    Location getBedSpawnLocation();
    void setBedSpawnLocation(Location location);
    boolean getAllowFlight();
    void setAllowFlight(boolean flight);
    void hidePlayer(Player player);
    void showPlayer(Player player);
    boolean canSee(Player player);
    boolean isFlying();
    void setFlying(boolean value);
    void setFlySpeed(float value);
    void setWalkSpeed(float value);
    float getFlySpeed();
    float getWalkSpeed();
    Scoreboard getScoreboard();
    void setScoreboard(Scoreboard scoreboard);
    boolean isHealthScaled();
    void setHealthScaled(boolean scale);
    void setHealthScale(double scale);
    double getHealthScale();
    @Deprecated
    void sendTitle(String title, String subtitle);
    @Deprecated
    void resetTitle();
    Spigot spigot();

    class Spigot extends Entity.Spigot {
        public InetSocketAddress getRawAddress() { throw new UnsupportedOperationException("Not supported yet."); }
        public void respawn() { throw new UnsupportedOperationException("Not supported yet."); }
        public void sendMessage(BaseComponent component) { throw new UnsupportedOperationException("Not supported yet."); }
        public void sendMessage(BaseComponent... components) { throw new UnsupportedOperationException("Not supported yet."); }
    }
}
