/*
 * Creates a fresh Bukkit scoreboard for every player, both on construction and on join. Each board
 * gets a PlayerScoreboardImpl for the sidebar and a ScoreboardHandler for relation teams, both
 * keyed by UUID and both dropped on quit. Relations are recomputed for every viewer on each join
 * and by a repeating one-second task, while ScoreboardUpdaterImpl, built here, fills the sidebars.
 * A set of UUIDs marks players who see the staff section, and PlayerScoreboardImpl reads it on
 * every update. disable cancels both tasks and forgets all boards.
 */
package com.telberix.uhcf.scoreboard;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.data.configs.Config;
import com.telberix.uhcf.data.configs.framework.ConfigFile;
import com.telberix.uhcf.scoreboard.nms.PlayerScoreboardImpl;
import com.telberix.uhcf.scoreboard.nms.ScoreboardHandler;
import com.telberix.uhcf.scoreboard.task.ScoreboardUpdater;
import com.telberix.uhcf.scoreboard.task.ScoreboardUpdaterImpl;
import com.telberix.uhcf.utils.Color;
import com.telberix.uhcf.utils.ManagerEnabler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import lombok.Getter;
import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.scheduler.BukkitTask;
import org.bukkit.scoreboard.Scoreboard;

/**
 * Gives every player a scoreboard of their own: the sidebar (filled by ScoreboardUpdaterImpl) and,
 * through ScoreboardHandler, the teams that colour the other players by relation. Title, line and
 * footer come from scoreboard.yml.
 */
public class ScoreboardManager implements Listener, ManagerEnabler {

    /**
     * These are colour-translated once at construction, so edits to scoreboard.yml only take
     * effect in a new manager.
     */
    @Getter private final String title;
    @Getter private final String line;
    @Getter private final String footer;

    /**
     * An entry exists only for a player who has been set up and has not yet quit.
     */
    private final Map<UUID, PlayerScoreboard> playerScoreboards;
    private final Map<UUID, ScoreboardHandler> scoreboardHandlers;
    /**
     * A UUID in this set means the staff section is shown on that player's sidebar.
     */
    private final Set<UUID> staffScoreboards;

    private final ScoreboardUpdater updater;
    private final BukkitTask relationsTask;

    public ScoreboardManager() {
        ConfigFile scoreboardFile = UHCF.getInstance().getScoreboardFile();
        this.title = Color.translate(scoreboardFile.getString("SCOREBOARD.TITLE"));
        this.line = Color.translate(scoreboardFile.getString("SCOREBOARD.LINE"));
        this.footer = Color.translate(scoreboardFile.getString("SCOREBOARD.FOOTER"));

        this.playerScoreboards = new ConcurrentHashMap<>();
        this.scoreboardHandlers = new ConcurrentHashMap<>();
        this.staffScoreboards = ConcurrentHashMap.newKeySet();

        // Players who are already online get their boards here, because the join listener is not
        // registered yet.
        Bukkit.getOnlinePlayers().forEach(this::setupScoreboard);
        Bukkit.getPluginManager().registerEvents(this, UHCF.getInstance());

        this.updater = new ScoreboardUpdaterImpl(UHCF.getInstance(), this);
        // Relations follow timers and effects that change without an event, so they are refreshed every second.
        this.relationsTask = Bukkit.getScheduler().runTaskTimer(UHCF.getInstance(),
                () -> updateAllTabRelations(Bukkit.getOnlinePlayers(), Config.LUNAR_CLIENT_API_ENABLED), 20L, 20L);
    }

    @Override
    public void disable() {
        // Both tasks are cancelled before the maps are cleared, so no later run works on
        // half-emptied state.
        updater.cancel();
        relationsTask.cancel();

        // Players keep their current Bukkit scoreboard objects; only this manager's references to
        // them are dropped.
        playerScoreboards.clear();
        scoreboardHandlers.clear();
    }

    private void setupScoreboard(Player player) {
        // A separate scoreboard per player lets each viewer have its own teams and sidebar.
        // Calling this again for the same player replaces both map entries.
        Scoreboard scoreboard = Bukkit.getScoreboardManager().getNewScoreboard();
        player.setScoreboard(scoreboard);

        playerScoreboards.put(player.getUniqueId(), new PlayerScoreboardImpl(player, scoreboard, this));
        scoreboardHandlers.put(player.getUniqueId(), new ScoreboardHandler(player, scoreboard));
    }

    public PlayerScoreboard getPlayerScoreboard(Player player) {
        return playerScoreboards.get(player.getUniqueId());
    }

    public boolean isStaffScoreboard(Player player) {
        return staffScoreboards.contains(player.getUniqueId());
    }

    /**
     * Shows or hides the staff lines at the bottom of the player's sidebar.
     */
    public void toggleStaffScoreboard(Player player) {
        // remove returns true only when the player was in the set, so this one call both tests the
        // state and turns the staff section off.
        if (staffScoreboards.remove(player.getUniqueId())) {
            player.sendMessage(Color.translate("&eStaff scoreboard &cdisabled&e."));
            return;
        }

        staffScoreboards.add(player.getUniqueId());
        player.sendMessage(Color.translate("&eStaff scoreboard &aenabled&e."));
    }

    /**
     * Sorts every online player into the relation team each given viewer should see them in. With
     * lunarNametags the Lunar Client nametags are sent too.
     */
    public void updateAllTabRelations(Collection<? extends Player> viewers, boolean lunarNametags) {
        // Viewers without a handler, such as players who have already quit, are skipped.
        for (Player viewer : viewers) {
            ScoreboardHandler scoreboardHandler = scoreboardHandlers.get(viewer.getUniqueId());
            if (scoreboardHandler == null) continue;

            // Every online player is placed, the viewer included, so n players make n × n
            // updateTeam calls per run; 50 players online give 2,500 calls every second.
            for (Player target : Bukkit.getOnlinePlayers()) {
                scoreboardHandler.updateTeam(target, lunarNametags ? new ArrayList<>() : null);
            }
        }
    }

    /**
     * LOW priority runs before NORMAL-priority join handlers, so those handlers already find the
     * newcomer's board.
     */
    @EventHandler(priority = EventPriority.LOW)
    public void onJoin(PlayerJoinEvent event) {
        setupScoreboard(event.getPlayer());
        // Every viewer is refreshed, so existing players place the newcomer and the newcomer
        // places them. Lunar nametags are never sent on this path.
        updateAllTabRelations(Bukkit.getOnlinePlayers(), false);
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        // All three entries are removed, so a player who rejoins starts with a fresh board and the
        // staff section off.
        UUID playerId = event.getPlayer().getUniqueId();

        playerScoreboards.remove(playerId);
        scoreboardHandlers.remove(playerId);
        staffScoreboards.remove(playerId);
    }
}
