/*
 * Enforces its cooldown through its own listener, which the constructor registers. onEat checks
 * and starts the cooldown, and the scoreboard reads the placeholder and the seconds entry. The
 * timer is tagged with the APPLE client cooldown type.
 */
package com.telberix.uhcf.timer.scoreboard;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.integration.client.lunarclient.cooldown.CooldownType;
import com.telberix.uhcf.timer.type.PlayerTimer;
import com.telberix.uhcf.timer.type.ScoreboardTimer;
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
 * Thirty-second per-player golden apple cooldown, on the scoreboard when
 * NORMAL_GOLDEN_APPLE_ON_SCOREBOARD is set.
 */
public class AppleTimer extends PlayerTimer implements ScoreboardTimer, Listener {

    public AppleTimer(ScheduledExecutorService executor) {
        super(executor, "AppleTimer", 30);
        setFormat(StringUtils.FormatType.MILLIS_TO_SECONDS);
        setLunarCooldownType(CooldownType.APPLE);
        // Registration happens in the constructor, so every instance built adds another listener.
        Bukkit.getPluginManager().registerEvents(this, UHCF.getInstance());
    }

    @Override
    public String getPlaceholder() {
        return Color.translate(" &6Apple&7: &f");
    }

    @Override
    public String getScoreboardEntry(Player player) {
        return getTimeLeft(player) + "s";
    }

    /**
     * Eating a golden apple of this timer's data starts the cooldown; while it runs, eating is cancelled.
     */
    @EventHandler(ignoreCancelled = true, priority = EventPriority.HIGHEST)
    public void onEat(PlayerItemConsumeEvent event) {
        // Data value 0 is the ordinary golden apple; the enchanted one, data 1, belongs to
        // GAppleTimer. With ignoreCancelled, an eat that another plugin already cancelled never
        // starts the cooldown. HIGHEST priority means cancellations at lower priorities have been
        // seen by the time this runs.
        if (event.getItem().getType() != Material.GOLDEN_APPLE || event.getItem().getDurability() != 0) return;

        Player player = event.getPlayer();
        if (isActive(player)) {
            event.setCancelled(true);
            // With the seconds format, 12 seconds left reads "in 12s".
            player.sendMessage(Language.PREFIX + Color.translate("&cYou can eat another golden apple in &e<time>s&c.").replace("<time>", getTimeLeft(player)));
            return;
        }
        // Reached only when no cooldown is running, so the apple is eaten and the cooldown starts
        // from the default of 30 given to super.
        activate(player);
    }
}
