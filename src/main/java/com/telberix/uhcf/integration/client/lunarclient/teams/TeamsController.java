/*
 * Building the controller publishes it as the static instance, creates the TeamsManager and
 * registers itself as a listener. It also starts TeamsTask repeating off the main thread with no
 * initial delay. createLCTeam and removeLCTeam wrap a player in a LunarClientTeam and add it to,
 * or drop it from, the manager's cache by UUID.
 */
package com.telberix.uhcf.integration.client.lunarclient.teams;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.integration.client.lunarclient.teams.task.TeamsTask;
import com.telberix.uhcf.integration.client.lunarclient.teams.team.LunarClientTeam;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.scheduler.BukkitRunnable;

public class TeamsController implements Listener {

    /**
     * Set by the constructor, so getInstance returns null until a controller has been built.
     */
    private static TeamsController instance;

    private final TeamsManager teamsManager;

    private final BukkitRunnable teamsTask;

    public TeamsController() {
        instance = this;

        this.teamsManager = new TeamsManager();

        this.teamsTask = new TeamsTask();
        // The arguments are a delay of 0 and a period of 5 ticks, so the task runs about four
        // times a second at 20 ticks per second, asynchronously.
        this.teamsTask.runTaskTimerAsynchronously(UHCF.getInstance(), 0, 5);

        Bukkit.getPluginManager().registerEvents(this, UHCF.getInstance());
    }

    /**
     * If the player already has a cached team, the manager drops this new instance and keeps the
     * existing one.
     */
    public void createLCTeam(Player player) {
        LunarClientTeam lunarClientTeam = new LunarClientTeam(player);

        this.teamsManager.addTeamToCache(player.getUniqueId(), lunarClientTeam);
    }

    public void removeLCTeam(Player player) {
        this.teamsManager.removeTeamFromCache(player.getUniqueId());
    }

    public TeamsManager getTeamsManager() {
        return this.teamsManager;
    }

    public static TeamsController getInstance() {
        return instance;
    }

    public BukkitRunnable getTeamsTask() {
        return this.teamsTask;
    }
}
