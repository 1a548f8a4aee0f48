/*
 * Builds Archer, Bard and Miner in that order and registers the ones that listen. Every 10 ticks,
 * checkPlayer runs for each online player. It compares the first class whose set is fully worn
 * with the player's active class and any warm-up on record. PvpClassWarmupTimer runs the warm-up,
 * and its callback enables the class. Quitting and disable both clear a player's warm-up and
 * active class, and every effect change goes through one shared PotionEffectRestorer.
 */
package com.telberix.uhcf.classes.manager;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.classes.Archer;
import com.telberix.uhcf.classes.Bard;
import com.telberix.uhcf.classes.Miner;
import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.timer.TimerManager;
import com.telberix.uhcf.timer.scoreboard.PvpClassWarmupTimer;
import com.telberix.uhcf.utils.Color;
import com.telberix.uhcf.utils.ManagerEnabler;
import com.telberix.uhcf.utils.TasksUtil;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import lombok.Getter;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.scheduler.BukkitTask;

/**
 * Checks every half second which armour set each player wears. A full set starts that class's
 * warm-up, and the class is enabled when it ends; taking a piece off disables the class and gives
 * back the effects its effects replaced.
 */
public class PvpClassManager implements ManagerEnabler, Listener {

    /**
     * Lookups take the first match, so if one set fitted two classes the earlier class in this
     * list would win.
     */
    private final List<PvpClass> pvpClasses;
    @Getter private final PotionEffectRestorer potionEffectRestorer = new PotionEffectRestorer();

    /**
     * Players warming up, read off the main thread by the scoreboard.
     */
    private final Map<UUID, PvpClass> warmups = new ConcurrentHashMap<>();
    /**
     * Cancelled in disable before players are cleared, so no later check can enable a class again.
     */
    private final BukkitTask checkTask;

    public PvpClassManager() {
        this.pvpClasses = Arrays.asList(new Archer(), new Bard(), new Miner());

        pvpClasses.forEach(pvpClass -> {
            if (pvpClass instanceof Listener) Bukkit.getPluginManager().registerEvents((Listener) pvpClass, UHCF.getInstance());
        });
        Bukkit.getPluginManager().registerEvents(this, UHCF.getInstance());

        // Runs on the main thread, first after 10 ticks and then every 10 ticks.
        this.checkTask = Bukkit.getScheduler().runTaskTimer(UHCF.getInstance(), () -> Bukkit.getOnlinePlayers().forEach(this::checkPlayer), 10L, 10L);
    }

    @Override
    public void disable() {
        checkTask.cancel();
        Bukkit.getOnlinePlayers().forEach(this::removePlayer);
    }

    /**
     * Null when the player has no class enabled.
     */
    public PvpClass getActivePvpClass(Player player) {
        // checkPlayer deactivates any active class that no longer matches the worn set before
        // enabling another.
        return pvpClasses.stream().filter(pvpClass -> pvpClass.isActive(player)).findFirst().orElse(null);
    }

    /**
     * The warm-up entry comes first, so a player warming up into a new class reports that class.
     */
    public PvpClass getWarmupOrActivePvpClass(Player player) {
        PvpClass warmup = warmups.get(player.getUniqueId());
        return warmup != null ? warmup : getActivePvpClass(player);
    }

    private void checkPlayer(Player player) {
        PvpClass wearing = pvpClasses.stream().filter(pvpClass -> pvpClass.isWearing(player)).findFirst().orElse(null);
        PvpClass active = getActivePvpClass(player);
        PvpClass warmup = warmups.get(player.getUniqueId());
        PvpClassWarmupTimer warmupTimer = TimerManager.getInstance().getPvpClassWarmupTimer();

        // The old class is disabled and any stale warm-up is cancelled before the worn set is
        // handled, so a switch of sets ends the old class first.
        if (active != null && active != wearing) active.deactivate(player, potionEffectRestorer);
        if (warmup != null && warmup != wearing) {
            warmups.remove(player.getUniqueId());
            warmupTimer.cancel(player, warmup.getName());
        }
        // Without a full set, nothing more happens once the clean-up is done.
        if (wearing == null) return;

        // An already active class only gets its effects refreshed, and a warm-up of zero or less
        // enables the class at once. Otherwise a warm-up starts only if none is on record, so
        // checks during a warm-up change nothing.
        if (active == wearing) {
            wearing.refreshEffects(player);
        } else if (wearing.getWarmup() <= 0) {
            wearing.activate(player, potionEffectRestorer);
        } else if (warmup == null) {
            warmups.put(player.getUniqueId(), wearing);
            player.sendMessage(Language.PREFIX + Color.translate("&eClass &6<class> &eis warming up.").replace("<class>", wearing.getName()));
            // The timer's callback is moved to the main thread with TasksUtil.sync before it
            // touches the maps, the player or effects.
            warmupTimer.activate(player, wearing.getName(), wearing.getWarmup(), () -> TasksUtil.sync(() -> {
                // Only the warm-up still on record for this class enables it.
                if (warmups.remove(player.getUniqueId(), wearing) && player.isOnline()) wearing.activate(player, potionEffectRestorer);
            }));
        }
    }

    private void removePlayer(Player player) {
        // The timer is cancelled only when remove actually found a warm-up.
        PvpClass warmup = warmups.remove(player.getUniqueId());
        if (warmup != null) TimerManager.getInstance().getPvpClassWarmupTimer().cancel(player, warmup.getName());

        PvpClass active = getActivePvpClass(player);
        if (active != null) active.deactivate(player, potionEffectRestorer);
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        removePlayer(event.getPlayer());
    }
}
