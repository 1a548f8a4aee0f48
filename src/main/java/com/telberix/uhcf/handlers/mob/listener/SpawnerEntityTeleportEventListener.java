/*
 * Cancels every enderman teleport, whether or not the enderman came from a spawner, so endermen
 * stay where they are.
 */
package com.telberix.uhcf.handlers.mob.listener;

import org.bukkit.entity.Enderman;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityTeleportEvent;

public class SpawnerEntityTeleportEventListener implements Listener {

    @EventHandler
    public void onEndermanTeleport(EntityTeleportEvent event) {
        if (!(event.getEntity() instanceof Enderman)) {
            return;
        }
        event.setCancelled(true);
    }
}
