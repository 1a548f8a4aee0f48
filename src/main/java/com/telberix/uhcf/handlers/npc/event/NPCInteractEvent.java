/*
 * Event carrying the player who clicked, the clicked entity id and the matching CustomNPC.
 * getWhoClicked and getPlayer return the same player.
 */
package com.telberix.uhcf.handlers.npc.event;

import com.telberix.uhcf.handlers.npc.entity.CustomNPC;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

public class NPCInteractEvent extends NpcEvent implements Cancellable {

    private final Player player;
    private final int entityID;
    private final CustomNPC customNPC;

    /**
     * All three values are fixed at construction, and the event has no setters for them.
     */
    public NPCInteractEvent(final Player player, final int id, final CustomNPC customNPC) {
        this.player = player;
        entityID = id;
        this.customNPC = customNPC;
    }

    public Player getWhoClicked() {
        return player;
    }

    public int getEntityID() {
        return entityID;
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public void setCancelled(boolean b) {
    }

    public Player getPlayer() {
        return player;
    }

    public CustomNPC getCustomNPC() {
        return this.customNPC;
    }

}
