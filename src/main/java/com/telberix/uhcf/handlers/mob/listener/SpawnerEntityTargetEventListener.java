/*
 * Cancels every targeting event aimed at a player, from any kind of entity, so no mob can target
 * players.
 */
package com.telberix.uhcf.handlers.mob.listener;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityTargetEvent;

public class SpawnerEntityTargetEventListener implements Listener {

    @EventHandler
    public void onEntityTarget(EntityTargetEvent event) {
        if (!(event.getTarget() instanceof Player)) {
            return;
        }
        event.setCancelled(true);
    }
}
