/*
 * On every player join, stores the current online count as the shared controller's peak when it is
 * at least the recorded peak.
 */
package com.telberix.uhcf.data.metric.listener;

import com.telberix.uhcf.data.metric.MetricsController;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class MetricsCheckEventListener implements Listener {

    /**
     * Read once when this listener is created, so the controller must already exist by then.
     */
    private final MetricsController controller = MetricsController.getInstance();

    @EventHandler
    public void onLogin(PlayerJoinEvent event) {

        int onlinePlayers = Bukkit.getOnlinePlayers().size();
        if (controller.getHighestOnlineSize() > onlinePlayers) {
            return;
        }

        controller.setHighestOnlineSize(onlinePlayers);

    }
}
