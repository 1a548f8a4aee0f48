/*
 * On quit, ends an active hostage timer and removes the player from the hostage cache; players
 * without an active hostage timer are ignored.
 */
package com.telberix.uhcf.handlers.hostage.listener;

import com.telberix.uhcf.handlers.hostage.HostageHandler;
import com.telberix.uhcf.timer.TimerManager;
import com.telberix.uhcf.timer.scoreboard.HostageTimer;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerQuitListener implements Listener {

    private final HostageHandler hostageHandler;

    public PlayerQuitListener(HostageHandler hostageHandler) {
        this.hostageHandler = hostageHandler;
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        HostageTimer hostageTimer = TimerManager.getInstance().getHostageTimer();

        Player player = event.getPlayer();

        if (!hostageTimer.isActive(player.getUniqueId())) {
            return;
        }

        // Cancelling comes before removal, so the UUID is still cached if the cancel raises a
        // TimerCancelEvent for HostageListener.
        hostageTimer.cancel(player);

        hostageHandler.removeHostage(player.getUniqueId());
    }

}
