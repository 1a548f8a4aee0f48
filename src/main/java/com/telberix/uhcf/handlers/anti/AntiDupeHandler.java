/*
 * Cancels every book edit and every entity explosion event, so written books never change and
 * explosions break no blocks, whatever player, entity or location is involved.
 */
package com.telberix.uhcf.handlers.anti;

import com.telberix.uhcf.handlers.manager.Handler;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.player.PlayerEditBookEvent;

public class AntiDupeHandler extends Handler implements Listener {

 @EventHandler
    public void onBookEdit(PlayerEditBookEvent event) {
        event.setCancelled(true);
    }

   @EventHandler
    public void explodeEvent(EntityExplodeEvent event){
     event.setCancelled(true);
    }

}
