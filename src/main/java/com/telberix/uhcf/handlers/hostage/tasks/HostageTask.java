/*
 * Runs once per second while any hostage exists and checks each one in turn. A hostage ends when
 * its timer is inactive, when no damage was dealt for 45 seconds, when the faction at the player's
 * position is not a player faction, or when the player is 35 or more blocks from the start.
 * Otherwise one second is taken off, and at zero the player is teleported to the safe location.
 * Remaining hits are announced every 30 seconds, and more hits are granted every minute.
 */
package com.telberix.uhcf.handlers.hostage.tasks;

import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.factions.Faction;
import com.telberix.uhcf.factions.claim.ClaimManager;
import com.telberix.uhcf.factions.type.PlayerFaction;
import com.telberix.uhcf.handlers.hostage.HostageHandler;
import com.telberix.uhcf.handlers.hostage.framework.Hostage;
import com.telberix.uhcf.timer.TimerManager;
import com.telberix.uhcf.timer.scoreboard.HostageTimer;

import java.util.ArrayList;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class HostageTask extends BukkitRunnable {

    private final HostageHandler hostageHandler;
    private HostageTimer hostageTimer;

    public HostageTask(HostageHandler hostageHandler) {
        this.hostageHandler = hostageHandler;
        this.hostageTimer = TimerManager.getInstance().getHostageTimer();
    }

    @Override
    public void run() {
        Map<UUID, Hostage> hostages = hostageHandler.getHostageCache();

        // Self-cancels when the cache is empty; HostageHandler starts a new task on the next
        // insert.
        if(hostages.size() <= 0) {
            cancel();
            return;
        }

        // Iterate over a copy, hostages are removed from the cache inside the loop
        for (Hostage hostage : new ArrayList<>(hostages.values())) {
            Player player = hostage.getPlayer();

            if (!hostageTimer.isActive(player)) {
                hostageHandler.removeHostage(player);
                continue;
            }

            long lastdamage = hostage.getLastDamage();
            long currentTime = System.currentTimeMillis();

            // Uses integer division of the elapsed milliseconds. For example, 44,999 ms gives 44
            // and continues, while 45,000 ms gives 45 and ends the hostage.
            if ((currentTime - lastdamage) / 1000 >= 45) {
                player.sendMessage(Language.HOSTAGE_PREFIX + Language.FACTIONS_HOSTAGE_COMMAND_CANCELED_NO_HITS_TIMER_CANCELED);
                player.sendMessage(Language.HOSTAGE_PREFIX + Language.FACTIONS_HOSTAGE_COMMAND_CANCELED_NO_HITS_USE_F_STUCK);
                hostageHandler.removeHostage(player);
                hostageTimer.cancel(player);
                continue;
            }

            Faction faction = ClaimManager.getInstance().getFactionAt(player);
            if (!(faction instanceof PlayerFaction)) {
                player.sendMessage("§e§lHostage §7» §fYou are not in enemy territory anymore!");
                hostageHandler.removeHostage(player);
                hostageTimer.cancel(player);
                continue;
            }

            if (!hostage.isInRange(player.getLocation())) {
                player.sendMessage("§e§lHostage §7» §fYou're out of range!");
                hostageHandler.removeHostage(player);
                hostageTimer.cancel(player);
                continue;
            }

            hostage.decreaseSeconds(1);

            int seconds = hostage.getSeconds();

            // Reaching zero teleports the player and removes the entry without calling
            // hostageTimer.cancel, unlike the other exits.
            if (seconds == 0) {
                player.teleport(hostage.getSafeLocation());
                player.sendMessage(Language.HOSTAGE_PREFIX + Language.FACTIONS_HOSTAGE_COMMAND_CANCELED_EXPIRED_TELEPORTER_OUT_OF_CLAIM);
                hostageHandler.removeHostage(player);
                continue;
            }

            // Every multiple of 60 is also a multiple of 30, so minute marks grant hits first and
            // then announce the new total.
            if (seconds % 30 == 0) {

                if (seconds % 60 == 0) {
                    // Grants grow by 3 each minute: 12 at multiplier 0, then 15, then 18, and so
                    // on.
                    int increase = 12 + (3 * hostage.getMultiplier());

                    hostage.increaseHits(increase);
                    hostage.increaseMultiplier(1);

                    player.sendMessage(Language.HOSTAGE_PREFIX + Language.FACTIONS_HOSTAGE_COMMAND_TIMER_HITS_HAS_BEEN_INCREASED_BY.replace("<increase>", increase + ""));
                }

                player.sendMessage(Language.HOSTAGE_PREFIX + Language.FACTIONS_HOSTAGE_COMMAND_TIMER_HITS_LEFT.replace("<hits>", hostage.getHits() + ""));
            }

        }
    }
}
