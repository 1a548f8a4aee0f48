/*
 * Adds protection rules on top of PlayerTimer. Its listener cancels any hit between two players
 * when either one is protected. The activate overload attaches an expiry callback that clears the
 * claim wall glass, and cancel clears it at once. The scoreboard shows the time in the minutes
 * format.
 */
package com.telberix.uhcf.timer.scoreboard;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.data.configs.Config;
import com.telberix.uhcf.factions.claim.glass.GlassManager;
import com.telberix.uhcf.timer.type.PlayerTimer;
import com.telberix.uhcf.timer.type.ScoreboardTimer;
import com.telberix.uhcf.utils.Color;
import com.telberix.uhcf.utils.StringUtils;

import java.util.concurrent.ScheduledExecutorService;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

/**
 * PvP protection. It is kept over restarts in timers.yml; when it ends, the claim wall glass the
 * protection showed is cleared. While it runs, the player neither takes nor deals damage in a
 * fight between players.
 */
public class PvpProtTimer extends PlayerTimer implements ScoreboardTimer, Listener {

    public PvpProtTimer(ScheduledExecutorService executor) {
        // The default length is read from Config.PVP_PROTECTION_DURATION when the timer is built.
        super(executor, "PvpProtTimer", Config.PVP_PROTECTION_DURATION, true);
        setFormat(StringUtils.FormatType.MILLIS_TO_MINUTES);
        // Registration happens in the constructor, so every instance built adds another listener.
        Bukkit.getPluginManager().registerEvents(this, UHCF.getInstance());
    }

    /** A hit between two players, melee or by projectile, is cancelled when either side is protected. */
    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onHit(EntityDamageByEntityEvent event) {
        // A projectile counts as its shooter. If the shooter is not a player, such as a skeleton
        // or a dispenser, damager is not a Player and the hit goes through.
        Object damager = event.getDamager() instanceof Projectile ? ((Projectile) event.getDamager()).getShooter() : event.getDamager();
        // Both sides are checked, so a protected player cannot attack others either.
        if (event.getEntity() instanceof Player && damager instanceof Player && (isActive((Player) event.getEntity()) || isActive((Player) damager))) event.setCancelled(true);
    }

    /**
     * The location is where the protection was started (the command checks it is a safezone).
     */
    public void activate(Player player, int delay, Location location) {
        activate(player, delay, () -> {
            // Looked up again by UUID because the callback runs later, when the captured Player
            // may be offline; it is null then and no glass is cleared.
            Player online = Bukkit.getPlayer(player.getUniqueId());
            if (online != null) UHCF.getInstance().getGlassManager().clearGlassVisuals(online, GlassManager.GlassType.CLAIM_WALL);
        });
    }

    @Override
    public void cancel(Player player) {
        // The timer is stopped before the glass is cleared, so both happen for a manual cancel,
        // while an expiry goes through the callback above.
        super.cancel(player);
        UHCF.getInstance().getGlassManager().clearGlassVisuals(player, GlassManager.GlassType.CLAIM_WALL);
    }

    /**
     * Time left in days, hours, minutes and seconds, as far as they are needed.
     */
    public String getDynamicTimeLeft(Player player) {
        // Passes getCooldown's value to formatMillis, the same pairing
        // CooldownTimer.getDynamicTimeLeft uses.
        return StringUtils.formatMillis(getCooldown(player));
    }

    @Override
    public String getPlaceholder() {
        return Color.translate(" &aPvP Timer&7: &f");
    }

    @Override
    public String getScoreboardEntry(Player player) {
        // No "s" suffix here, unlike the seconds timers, because the format is minutes.
        return getTimeLeft(player);
    }
}
