/*
 * Loads the KOTH definitions from koths.json when built and writes them back on disable; running
 * KOTHs live only in memory. A repeating task ticks every running KOTH once a second. Move,
 * teleport, quit and death listeners report when players enter or leave a capzone. An entering
 * player's faction gets its boost record before the entry is reported, and KOTH-banned players are
 * never reported as entering.
 */
package com.telberix.uhcf.games.koth;

import com.google.gson.reflect.TypeToken;
import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.data.configs.Config;
import com.telberix.uhcf.factions.FactionsManager;
import com.telberix.uhcf.factions.type.PlayerFaction;
import com.telberix.uhcf.games.Cuboid;
import com.telberix.uhcf.games.koth.blacklist.KothBlackListController;
import com.telberix.uhcf.timer.TimerManager;
import com.telberix.uhcf.utils.FileUtils;
import com.telberix.uhcf.utils.ManagerEnabler;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import lombok.Getter;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.scheduler.BukkitTask;

/**
 * Holds the KOTH definitions (koths.json) and the running KOTHs: ticks them once a second and
 * feeds them the players entering and leaving their capzones.
 */
public class KothManager implements Listener, ManagerEnabler {

    /**
     * A generic list type, so Gson builds KothData elements rather than maps.
     */
    private static final Type KOTHS_TYPE = new TypeToken<List<KothData>>() {}.getType();

    private final File kothsFile;
    @Getter private final List<KothData> koths;
    /**
     * Read by the scoreboard threads and changed while ticking, hence copy-on-write.
     */
    @Getter private final List<RunningKoth> runningKoths;
    private final BukkitTask tickTask;

    public KothManager() {
        this.kothsFile = FileUtils.getOrCreateFile(Config.GAMES_DIR, "koths.json");

        String content = FileUtils.readWholeFile(kothsFile);
        // Content that is missing, or JSON that parses to null, leaves an empty list instead of
        // null.
        List<KothData> loaded = content == null ? null : UHCF.getInstance().getGson().fromJson(content, KOTHS_TYPE);
        this.koths = loaded == null ? new ArrayList<>() : loaded;
        this.runningKoths = new CopyOnWriteArrayList<>();

        new KothBlackListController();

        Bukkit.getPluginManager().registerEvents(this, UHCF.getInstance());
        // 20 ticks of delay and period, which is one second at the normal tick rate. The
        // copy-on-write list allows removals while the loop runs.
        this.tickTask = Bukkit.getScheduler().runTaskTimer(UHCF.getInstance(), () -> runningKoths.forEach(RunningKoth::tick), 20L, 20L);
    }

    @Override
    public void disable() {
        // The task is cancelled first, so no tick runs after the running list is cleared. Running
        // KOTHs are not saved.
        tickTask.cancel();
        runningKoths.clear();
        FileUtils.writeString(kothsFile, UHCF.getInstance().getGson().toJson(koths, KOTHS_TYPE));
    }

    public KothData getKoth(String name) {
        // Case-insensitive; if two KOTHs share a name, the first one wins.
        return koths.stream().filter(kothData -> kothData.getName().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    public void createKoth(String name, Cuboid cuboid) {
        // Stays in memory only, until disable writes the file.
        koths.add(new KothData(name, cuboid));
    }

    public RunningKoth getRunningKoth(String name) {
        return runningKoths.stream().filter(koth -> koth.getKothData().getName().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    public void startKoth(KothData kothData, int capSeconds) {
        RunningKoth runningKoth = new RunningKoth(kothData, capSeconds);
        // The constructor already took in the players standing inside; their factions get boost data here.
        runningKoth.getCapzone().getCuboid().getPlayers().forEach(player -> addBoostData(runningKoth, player));
        // Added to the list only after its boost records exist, so ticks never see it without
        // records for the factions already inside.
        runningKoths.add(runningKoth);
    }

    public void stopKoth(RunningKoth runningKoth) {
        runningKoths.remove(runningKoth);
    }

    public boolean isMaxRunningKothsReached() {
        // Returns true at equality; for example, two running KOTHs under a limit of 2 give true.
        return runningKoths.size() >= Config.KOTH_MAX_RUNNING_KOTHS_AT_THE_SAME_TIME;
    }

    /**
     * The scoreboard reads the boost of the capper's faction, so every faction in the capzone has an entry.
     */
    private void addBoostData(RunningKoth runningKoth, Player player) {
        PlayerFaction playerFaction = FactionsManager.getInstance().getPlayerFaction(player);
        // Players without a faction get no record, and an existing record is kept unchanged.
        if (playerFaction != null && !runningKoth.containsFactionBoostData(playerFaction)) runningKoth.addFactionKothBoostData(playerFaction);
    }

    private void handleMove(Player player, Location from, Location to) {
        for (RunningKoth runningKoth : runningKoths) {
            Cuboid cuboid = runningKoth.getCapzone().getCuboid();
            // Both positions are tested so that only crossings count; a move inside the box or
            // entirely outside it changes nothing.
            boolean wasInside = cuboid.contains(from);
            boolean isInside = cuboid.contains(to);

            if (!wasInside && isInside) {
                // KOTH-banned players do not take part.
                if (TimerManager.getInstance().getKothBanTimer().isActive(player)) continue;

                // The boost record is added before the entry is reported.
                addBoostData(runningKoth, player);
                runningKoth.onPlayerEnterCapzone(player);
            } else if (wasInside && !isInside) {
                // Leaving is reported for every player, KOTH-banned ones included.
                runningKoth.onPlayerLeaveCapzone(player);
            }
        }
    }

    /**
     * ignoreCancelled skips moves that another listener cancelled, because the player stays where
     * they were.
     */
    @EventHandler(ignoreCancelled = true)
    public void onMove(PlayerMoveEvent event) {
        handleMove(event.getPlayer(), event.getFrom(), event.getTo());
    }

    @EventHandler(ignoreCancelled = true)
    public void onTeleport(PlayerTeleportEvent event) {
        handleMove(event.getPlayer(), event.getFrom(), event.getTo());
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        // Reported to every running KOTH, whether or not the player was inside its box.
        runningKoths.forEach(runningKoth -> runningKoth.onPlayerLeaveCapzone(event.getPlayer()));
    }

    @EventHandler
    public void onDeath(PlayerDeathEvent event) {
        // The same for deaths, using the dying player.
        runningKoths.forEach(runningKoth -> runningKoth.onPlayerLeaveCapzone(event.getEntity()));
    }
}
