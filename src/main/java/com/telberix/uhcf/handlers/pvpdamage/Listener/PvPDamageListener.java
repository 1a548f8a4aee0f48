/*
 * Scales every player-on-player hit by the multiplier held in the PvPDamageHandler singleton. It
 * runs at LOW priority and returns early on hits that earlier listeners already cancelled.
 */
package com.telberix.uhcf.handlers.pvpdamage.Listener;

import com.telberix.uhcf.handlers.pvpdamage.PvPDamageHandler;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

public class PvPDamageListener implements Listener {

    @EventHandler(priority = EventPriority.LOW)
    private void onPvP(EntityDamageByEntityEvent event) {

        if(event.isCancelled()) return;
        if(event.getDamager() == null || event.getEntity() == null) return;
        // A damager that is not itself a Player entity, such as a mob, leaves the damage
        // unchanged.
        if(!isEntityPlayer(event.getDamager()) || !isEntityPlayer(event.getEntity())) return;

        final double damagePercentage = PvPDamageHandler.getInstance().getDamagePercentage();

        // For example, a 6.0 hit with a multiplier of 0.85 becomes 5.1.
        final double newDamage = event.getDamage() * damagePercentage;

        event.setDamage(newDamage);
    }

    //Checks if an entity is a player or not
    private boolean isEntityPlayer(final Entity entity) {
        return entity instanceof Player;
    }
}
