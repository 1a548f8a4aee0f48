/*
 * Enforces and ends freeze-ball freezes. Every 3 ticks a repeating task sets each online player in
 * frozenByFreezeBall to zero walk speed with a long jump effect. It releases them once three
 * seconds have passed since their stored timestamp. On quit, a frozen player moves from the frozen
 * map into loggedOutWhileFrozen and gets normal movement back. On rejoin, they move back with a
 * fresh timestamp, so the full three seconds start again. The constructor registers the instance
 * as the singleton and as an event listener, so it must run before any FreezeBall hit calls
 * getInstance.
 */
package com.telberix.uhcf.abilities.customentity;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.utils.Color;

import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;

public class FreezeBallManager implements Listener
{
    private static FreezeBallManager instance;
    /**
     * Touched only from event handlers and the repeating task, and its only use in the task is the
     * emptiness check.
     */
    private final HashMap<UUID, Long> loggedOutWhileFrozen;
    /**
     * A concurrent map lets the task remove a released player while forEach is still walking the
     * same map, and lets FreezeBall write to it directly.
     */
    private final ConcurrentHashMap<UUID, Long> frozenByFreezeBall;
    private BukkitRunnable setupTask;

    public FreezeBallManager()
    {
        instance = this;
        this.loggedOutWhileFrozen = new HashMap<>();
        this.frozenByFreezeBall = new ConcurrentHashMap<>();
        this.setupTask = setupTasks();
        // Starts with no delay and repeats every 3 ticks.
        this.setupTask.runTaskTimer(UHCF.getInstance(), 0L, 3L);

        Bukkit.getPluginManager().registerEvents(this, UHCF.getInstance());
    }

    private BukkitRunnable setupTasks()
    {
        long timeAfterRemoval = 3L; /* In seconds */
        BukkitRunnable bukkitRunnable = new BukkitRunnable()
        {
            @Override
            public void run()
            {
                // The task does no work until someone is frozen or has logged out while frozen.
                if (frozenByFreezeBall.isEmpty() && loggedOutWhileFrozen.isEmpty()) return;

                // keep frozen players frozen and release them once their time is up
                frozenByFreezeBall.forEach((uuid, savedTime) ->
                        {
                            Player frozenPlayer = Bukkit.getPlayer(uuid);
                            // Offline players are skipped but keep their entry. Quitting players
                            // are removed in onQuit anyway.
                            if (frozenPlayer == null)
                                return;

                            // For example, a freeze stored at 10000 ms releases at 13000 ms. The
                            // player is freed on the first run after that, up to 3 ticks later.
                            long releaseTime = savedTime + (timeAfterRemoval * 1000);
                            // Speed and jump are reapplied on every run, so anything that restores
                            // them mid-freeze is overridden within 3 ticks.
                            frozenPlayer.setWalkSpeed(0.0f);
                            frozenPlayer.addPotionEffect(new PotionEffect(PotionEffectType.JUMP, Integer.MAX_VALUE, 128));

                            boolean afterTime = releaseTime < System.currentTimeMillis();
                            if (afterTime)
                            {
                                // 0.2 is the default Bukkit walk speed, and the jump effect added
                                // above is removed, before the entry is dropped.
                                frozenPlayer.setWalkSpeed(0.2f);
                                frozenPlayer.removePotionEffect(PotionEffectType.JUMP);
                                frozenByFreezeBall.remove(uuid);

                                frozenPlayer.sendMessage(Color.translate("\n&bFreezeBall &8» &fYou can move again!\n"));
                            }
                        }
                );
            }
        };

        return bukkitRunnable;
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event)
    {
        event.getPlayer();
        UUID playerUUID = event.getPlayer().getUniqueId();

        // checking if the player has logged out while frozen
        if (!loggedOutWhileFrozen.containsKey(playerUUID)) return;

        // resetting the time and related data to the player so he can continue being frozen
        loggedOutWhileFrozen.remove(playerUUID);
        // A new timestamp, not the quit time, is stored, so the rejoining player serves a full
        // three seconds again.
        frozenByFreezeBall.put(playerUUID, System.currentTimeMillis());
    }

    @EventHandler
    private void onQuit(PlayerQuitEvent event)
    {
        Player player = event.getPlayer();
        UUID playerUUID = event.getPlayer().getUniqueId();

        // Only players frozen at the moment they quit are moved. The freeze is dropped from the
        // live map so the task stops touching them.
        if (frozenByFreezeBall.containsKey(playerUUID))
        {
            frozenByFreezeBall.remove(playerUUID);
            loggedOutWhileFrozen.put(playerUUID, System.currentTimeMillis());

            // Movement is restored on the way out. The task reapplies the freeze after rejoin from
            // the re-added entry.
            player.setWalkSpeed(0.2f);
            player.removePotionEffect(PotionEffectType.JUMP);
        }
    }

    public static FreezeBallManager getInstance()
    {
        return instance;
    }

    /**
     * Both getters return the live maps, not copies, so callers share the manager's state.
     */
    public HashMap<UUID, Long> getLoggedOutWhileFrozen()
    {
        return loggedOutWhileFrozen;
    }

    public ConcurrentHashMap<UUID, Long> getFrozenByFreezeBall()
    {
        return frozenByFreezeBall;
    }

    public BukkitRunnable getSetupTask()
    {
        return setupTask;
    }

    public void setSetupTask(BukkitRunnable setupTask)
    {
        this.setupTask = setupTask;
    }
}
