// Stand-in for the Bukkit 1.8.8 API: org.bukkit.event.entity.PlayerDeathEvent.
package org.bukkit.event.entity;

import java.util.List;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class PlayerDeathEvent extends EntityDeathEvent {
    private String deathMessage;
    private int newExp;
    private int newTotalExp;
    private int newLevel;
    private boolean keepInventory;

    public PlayerDeathEvent(Player player, List<ItemStack> drops, int droppedExp, int newExp, int newTotalExp, int newLevel, String deathMessage) {
        super(player, drops, droppedExp);
        this.deathMessage = deathMessage;
        this.newExp = newExp;
        this.newTotalExp = newTotalExp;
        this.newLevel = newLevel;
    }

    public String getDeathMessage() { return deathMessage; }
    public PlayerDeathEvent(Player player, List<ItemStack> drops, int droppedExp, String deathMessage) { this(player, drops, droppedExp, 0, deathMessage); }

    public PlayerDeathEvent(Player player, List<ItemStack> drops, int droppedExp, int newExp, String deathMessage) { this(player, drops, droppedExp, newExp, 0, 0, deathMessage); }

    @Override
    public Player getEntity() { return (Player) entity; }
    /**
     * This stub has no setKeepInventory, so this always returns false; Bukkit lets listeners set
     * it.
     */
    public boolean getKeepInventory() { return keepInventory; }
}
