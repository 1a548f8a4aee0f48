// Stand-in for the Bukkit 1.8.8 API: org.bukkit.event.player.PlayerEvent.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public abstract class PlayerEvent extends Event {
    protected Player player;

    public PlayerEvent(Player player) {
        super();
        this.player = player;
    }

    public Player getPlayer() { return player; }
    PlayerEvent(Player player, boolean async) {
        super(async);
        this.player = player;
    }
}
