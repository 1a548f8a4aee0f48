/*
 * Spends the hit allowance of a hostage who damages another player. Each such hit refreshes the
 * last-damage time and uses one hit, and a hit landed with none left ends the hostage.
 */
package com.telberix.uhcf.handlers.hostage.listener;

import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.handlers.hostage.HostageHandler;
import com.telberix.uhcf.handlers.hostage.framework.Hostage;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

public class DamageListener implements Listener {

    private final HostageHandler hostageHandler;

    public DamageListener(HostageHandler hostageHandler) {
        this.hostageHandler = hostageHandler;
    }

    @EventHandler
    public void onDamage(EntityDamageByEntityEvent event) {
        if (!(event.getDamager() instanceof Player)) {
            return;
        }
        if (!(event.getEntity() instanceof Player)) {
            return;
        }

        Player hostager = (Player) event.getDamager();

        if (!hostageHandler.isHostage(hostager)) {
            return;
        }

        Hostage hostage = hostageHandler.getHostage(hostager);

        // Each qualifying hit restarts the 45-second idle window that HostageTask checks.
        hostage.setLastDamage(System.currentTimeMillis());

        // Removal comes on the hit after the count reaches zero. For example, with 1 hit left, the
        // first hit brings it to 0 and the second hit cancels the hostage.
        if (!hostage.hasHits()) {
            hostageHandler.removeHostage(hostager);
            hostager.sendMessage(Language.HOSTAGE_PREFIX + Language.FACTIONS_HOSTAGE_COMMAND_CANCELED_TOO_MANY_HITS_TIMER_CANCELED);
            return;
        }

        hostage.decreaseHits(1);
    }

}
