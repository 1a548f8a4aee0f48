/*
 * Tags players in combat: a listener registered in the constructor catches each player-on-player
 * hit and tags both sides. Every activate overload funnels into activate(UUID, int). That method
 * clears any running tag and starts the faction combat timer for the player's faction at one and a
 * half times the delay. It then schedules the tag with a callback that clears spawn-wall glass if
 * the player is online. Cancelling clears that glass at once, and the scoreboard shows the
 * remaining time with an s suffix.
 */
package com.telberix.uhcf.timer.scoreboard;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.data.configs.Config;
import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.factions.FactionsManager;
import com.telberix.uhcf.factions.claim.glass.GlassManager;
import com.telberix.uhcf.factions.type.PlayerFaction;
import com.telberix.uhcf.integration.client.lunarclient.cooldown.CooldownType;
import com.telberix.uhcf.timer.TimerManager;
import com.telberix.uhcf.timer.type.PlayerTimer;
import com.telberix.uhcf.timer.type.ScoreboardTimer;
import com.telberix.uhcf.utils.StringUtils;

import java.util.UUID;
import java.util.concurrent.ScheduledExecutorService;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

public class CombatTagTimer extends PlayerTimer implements ScoreboardTimer, Listener {

    public CombatTagTimer(ScheduledExecutorService executor) {
        super(executor, "CombatTagTimer", Config.COMBAT_TAG_DURATION);

        this.setExpiryMessage(Language.PREFIX + Language.COMBAT_TAG_EXPIRED);

        this.setFormat(StringUtils.FormatType.MILLIS_TO_SECONDS);
        this.setLunarCooldownType(CooldownType.COMBAT_TAG);
        // Registration happens during construction, so the plugin instance must already exist when
        // this timer is built.
        Bukkit.getPluginManager().registerEvents(this, UHCF.getInstance());
    }

    /** A hit between two players, melee or by projectile, tags both. */
    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onHit(EntityDamageByEntityEvent event) {
        // A projectile counts as its shooter. A shooter that is not a player fails the check
        // below.
        Object damager = event.getDamager() instanceof Projectile ? ((Projectile) event.getDamager()).getShooter() : event.getDamager();
        // Self-inflicted damage, such as a player's own arrow, does not tag.
        if(!(event.getEntity() instanceof Player) || !(damager instanceof Player) || damager == event.getEntity()) return;
        this.activate((Player) event.getEntity());
        this.activate((Player) damager);
    }

    @Override
    public void activate(Player player) {
        this.activate(player, super.delay);
    }

    @Override
    public void activate(Player player, int delay) {
        this.activate(player.getUniqueId(), delay);
    }

    @Override
    public void activate(UUID uuid, int delay) {
        // Cancelling first clears any running tag so that the new one replaces it.
        super.cancel(uuid);

        PlayerFaction faction = FactionsManager.getInstance().getPlayerFaction(uuid);
        // The faction duration divides by 2 before multiplying by 3, so a delay of 15 gives 7 * 3
        // = 21 and a delay of 30 gives 45.
        if(faction != null) TimerManager.getInstance().getFactionCombatTimer().activate(faction.getId(), (delay / 2) * 3);

        super.activate(uuid, delay, () -> {
            Player player = Bukkit.getPlayer(uuid);
            // The player may be offline when the tag expires, in which case there is no glass to
            // clear.
            if(player == null) return;
            UHCF.getInstance().getGlassManager().clearGlassVisuals(player, GlassManager.GlassType.SPAWN_WALL);
        });
    }

    @Override
    public void cancel(Player player) {
        super.cancel(player);
        UHCF.getInstance().getGlassManager().clearGlassVisuals(player, GlassManager.GlassType.SPAWN_WALL);
    }

    @Override
    public String getPlaceholder() {
        return Config.COMBAT_TAG_PLACEHOLDER;
    }

    @Override
    public String getScoreboardEntry(Player player) {
        return this.getTimeLeft(player) + "s";
    }
}
