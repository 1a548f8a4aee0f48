/*
 * Reacts to timer cancellations. When the cancelled timer is the hostage timer and the UUID is
 * still a hostage, it removes the entry from the handler and notifies the player.
 */
package com.telberix.uhcf.handlers.hostage.listener;

import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.handlers.hostage.HostageHandler;
import com.telberix.uhcf.timer.Timer;
import com.telberix.uhcf.timer.event.TimerCancelEvent;
import com.telberix.uhcf.timer.scoreboard.HostageTimer;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class HostageListener implements Listener {

    private final HostageHandler hostageHandler;

    public HostageListener(HostageHandler hostageHandler) {
        this.hostageHandler = hostageHandler;
    }

    @EventHandler
    public void onCancel(TimerCancelEvent event) {

        Timer timer = event.getTimer();
        UUID uuid = event.getUuid();

        // If the handler has already removed the entry before the timer is cancelled, as
        // removeHostage(Player) does, nothing is sent here.
        if (timer instanceof HostageTimer && hostageHandler.isHostage(uuid)) {
            hostageHandler.removeHostage(uuid);

            Player player = Bukkit.getPlayer(uuid);
            player.sendMessage(Language.HOSTAGE_PREFIX + "§fYour hostage timer has been cancelled!");
        }

    }

}
