/*
 * PvpClassManager registers this class as a listener. onDamage handles every damage-by-entity
 * event on a player: it first multiplies the damage if the target carries an archer tag. Then, for
 * an arrow shot by a player with Archer active, it tags the target and messages both players.
 * onInteract hands every interaction to the shared buff-item logic in PvpClass.
 */
package com.telberix.uhcf.classes;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.classes.manager.PvpClass;
import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.timer.TimerManager;
import com.telberix.uhcf.timer.scoreboard.ArcherTagTimer;
import com.telberix.uhcf.utils.Color;

import org.bukkit.entity.Arrow;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;

/**
 * Leather armour; an archer's arrow tags the player it hits, and a tagged player takes more
 * damage while the tag lasts. Archers can use their own buff items.
 */
public class Archer extends PvpClass implements Listener {

    /**
     * Read from TAG_DAMAGE_MULTIPLIER under ARCHER; with 1.5, a 6-damage hit on a tagged player
     * becomes 9.
     */
    private final double tagDamageMultiplier;

    public Archer() {
        super("Archer", "LEATHER_");
        this.tagDamageMultiplier = UHCF.getInstance().getClassesFile().getConfigurationSection("ARCHER").getDouble("TAG_DAMAGE_MULTIPLIER");
    }

    @EventHandler
    public void onInteract(PlayerInteractEvent event) {
        onBuffItemClick(event.getPlayer(), event);
    }

    @EventHandler(ignoreCancelled = true, priority = EventPriority.HIGH)
    public void onDamage(EntityDamageByEntityEvent event) {
        if (!(event.getEntity() instanceof Player)) return;

        Player target = (Player) event.getEntity();
        ArcherTagTimer tagTimer = TimerManager.getInstance().getArcherTagTimer();

        // Damage is raised by a tag already on the target, before this hit can tag again.
        if (tagTimer.isActive(target)) event.setDamage(event.getDamage() * tagDamageMultiplier);

        // The multiplier above applies to any damager, melee included, but tagging needs an arrow
        // with a player shooter.
        if (!(event.getDamager() instanceof Arrow) || !(((Arrow) event.getDamager()).getShooter() instanceof Player)) return;

        Player shooter = (Player) ((Arrow) event.getDamager()).getShooter();
        // Shooting yourself, shooting without Archer active, or hitting a player who is already
        // tagged does nothing, so later arrows never refresh a running tag.
        if (shooter == target || !isActive(shooter) || tagTimer.isActive(target)) return;

        tagTimer.activate(target);
        shooter.sendMessage(Language.PREFIX + Color.translate("&eYou have archer tagged &c<player>&e.").replace("<player>", target.getName()));
        target.sendMessage(Language.PREFIX + Color.translate("&cYou have been archer tagged by &e<player>&c.").replace("<player>", shooter.getName()));
    }
}
