/*
 * Starts a repeating main-thread task on construction that rewrites each online player's tab-list
 * name from a new RankRecord. disable stops the task and resets every name to the plain player
 * name. Unlike the other managers, this class does not implement ManagerEnabler.
 */
package com.telberix.uhcf.tab;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.integration.RankRecord;
import com.telberix.uhcf.utils.Color;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitTask;

/**
 * The tab list: once a second every online player's tab name is set from their rank (prefix and
 * name colour). Built only when Config.TAB_ENABLED is on.
 */
public class TabManager {

    private final BukkitTask tabTask;

    public TabManager() {
        // The first run comes 20 ticks after construction and the next ones every 20 ticks after
        // that, one second at the normal tick rate.
        this.tabTask = Bukkit.getScheduler().runTaskTimer(UHCF.getInstance(), this::updateTab, 20L, 20L);
    }

    public void disable() {
        tabTask.cancel();
        Bukkit.getOnlinePlayers().forEach(player -> player.setPlayerListName(player.getName()));
    }

    private void updateTab() {
        for (Player player : Bukkit.getOnlinePlayers()) {
            RankRecord record = new RankRecord(player);
            // Prefix and colour are joined before translation, so & codes that come from the rank
            // are applied too.
            player.setPlayerListName(Color.translate(record.getPrefix() + record.getNameColor() + player.getName()));
        }
    }
}
