/*
 * Cancels every damage event whose damager is a magma cube, whatever entity it hits, so magma
 * cubes deal no damage to entities.
 */
package com.telberix.uhcf.handlers.mob.listener;

import org.bukkit.entity.MagmaCube;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

public class SpawnerEntityDamageByEntityEventListener implements Listener {

    @EventHandler
    public void onEntityDamage(EntityDamageByEntityEvent event) {
        if (!(event.getDamager() instanceof MagmaCube)) return;
        event.setCancelled(true);
    }
}
