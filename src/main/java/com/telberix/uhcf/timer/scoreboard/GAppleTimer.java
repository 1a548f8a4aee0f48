/*
 * Blocks and starts the enchanted apple cooldown through a listener registered in the constructor.
 * It has no scoreboard entry, so the time left only shows in the refusal message.
 */
package com.telberix.uhcf.timer.scoreboard;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.timer.type.PlayerTimer;
import com.telberix.uhcf.utils.Color;
import com.telberix.uhcf.utils.StringUtils;

import java.util.concurrent.ScheduledExecutorService;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerItemConsumeEvent;

/**
 * One-hour per-player enchanted golden apple cooldown, started by eating one. It is kept over restarts in timers.yml.
 */
public class GAppleTimer extends PlayerTimer implements Listener {

    public GAppleTimer(ScheduledExecutorService executor) {
        // 3600 seconds is the one hour named above; true is the flag that the timers kept in
        // timers.yml pass here.
        super(executor, "GAppleTimer", 3600, true);
        // The minutes format is why the message below adds no "s" after the time.
        setFormat(StringUtils.FormatType.MILLIS_TO_MINUTES);
        Bukkit.getPluginManager().registerEvents(this, UHCF.getInstance());
    }

    /**
     * Eating a golden apple of this timer's data starts the cooldown; while it runs, eating is cancelled.
     */
    @EventHandler(ignoreCancelled = true, priority = EventPriority.HIGHEST)
    public void onEat(PlayerItemConsumeEvent event) {
        // Data value 1 is the enchanted golden apple; data 0 belongs to AppleTimer. With
        // ignoreCancelled, an eat that is already cancelled does not start the cooldown.
        if (event.getItem().getType() != Material.GOLDEN_APPLE || event.getItem().getDurability() != 1) return;

        Player player = event.getPlayer();
        if (isActive(player)) {
            event.setCancelled(true);
            player.sendMessage(Language.PREFIX + Color.translate("&cYou can eat another enchanted golden apple in &e<time>&c.").replace("<time>", getTimeLeft(player)));
            return;
        }
        // Reached only when no cooldown is running, so the apple is eaten and the one-hour
        // cooldown starts.
        activate(player);
    }
}
