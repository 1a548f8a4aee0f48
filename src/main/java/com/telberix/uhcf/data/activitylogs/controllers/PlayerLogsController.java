/*
 * Keeps per-player activity logs in LogsManager and shows one player's full history as paged chat
 * output. addPlayerLog appends a CustomLog tagged with the player's current faction. The two show
 * methods, one for an online target and one for an offline target, sort the entries newest first
 * and feed them to an anonymous Page whose header and footer lines come from Language. The
 * constructor records the static instance and registers with the Bukkit plugin manager, so it must
 * run before getInstance is called.
 */
package com.telberix.uhcf.data.activitylogs.controllers;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.data.activitylogs.LogsManager;
import com.telberix.uhcf.data.activitylogs.log.CustomLog;
import com.telberix.uhcf.data.activitylogs.objects.PlayerLog;
import com.telberix.uhcf.data.activitylogs.type.ActivityType;
import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.factions.FactionsManager;
import com.telberix.uhcf.factions.type.PlayerFaction;
import com.telberix.uhcf.utils.Color;
import com.telberix.uhcf.utils.pages.Page;

import java.util.Comparator;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

public class PlayerLogsController implements Listener {

    /**
     * Null until the constructor runs.
     */
    private static PlayerLogsController instance;
    private final LogsManager logsManager;

    public PlayerLogsController() {
        instance = this;
        logsManager = LogsManager.getInstance();
        Bukkit.getPluginManager().registerEvents(this, UHCF.getInstance());
    }

    /**
     * Delegates to LogsManager; returns null for a player without a log.
     */
    public PlayerLog getPlayerLog(UUID uuid) {
        return logsManager.getPlayerLog(uuid);
    }

    public void createPlayerLog(UUID playerId, String playerName) {
        // A player who already has a log keeps it untouched, including its original name.
        if(logsManager.getPlayerLogs().containsKey(playerId)) return;
        PlayerLog playerLog = new PlayerLog( playerId, playerName );
        logsManager.getPlayerLogs().put(playerId, playerLog);
    }

    public void addPlayerLog(UUID playerId, ActivityType activityType, String message) {
        PlayerLog playerLog = getPlayerLog(playerId);
        // Without an existing log, the entry is dropped after a console message, so
        // createPlayerLog must have been called for this player first.
        if(playerLog == null) {
            System.out.println("[!] !!! PLAYERLOG IS NULL !!! [!] PlayerLogsController.java Line: 53");
            return;
        }
        // The faction is looked up from the player's membership at the time of logging and stored
        // with the entry by createCustomLog.
        PlayerFaction playerFaction = FactionsManager.getInstance().getPlayerFaction(playerId);
        CustomLog customLog = logsManager.createCustomLog(playerFaction, activityType, message);
        playerLog.getPlayerLogs().add(customLog);
    }

    public void showOnlinePlayerHistory(final Player player, final Player target, final String[] args) {
        // Every entry type is listed, with no filter; the reversed date comparator puts the newest
        // entry first.
        final List<CustomLog> customLogs = logsManager.getPlayerLog(target.getUniqueId()).getPlayerLogs().stream()
                .sorted(Comparator.comparing(CustomLog::getDate).reversed())
                .collect(Collectors.toList());

        if(customLogs.isEmpty()) {
            player.sendMessage( Language.HISTORY_PREFIX + Language.FACTIONS_HISTORY_NO_HISTORY.replace("<player>", target.getName()));
            return;
        }

        final int linesPerPage = 5;
        final int linesSize = customLogs.size();
        int currentpage = 1;

        // The page number is the second argument. "0" or a negative value becomes 1, and a
        // non-numeric value is ignored, leaving page 1.
        if (args.length >= 2) {
            try {
                currentpage = Integer.parseInt(args[1]);
                currentpage = Math.max(currentpage, 1);
            } catch (NumberFormatException e) {}
        }

        new Page(linesPerPage, linesSize, currentpage) {

            @Override
            public void runBefore() {
                // Each configured header line gets <amount> from Page's list size, the target's
                // name, and the current and total page numbers.
                Language.FACTIONS_HISTORY_HEADER_PLAYER
                        .forEach(line -> {
                            player.sendMessage(line
                                    .replace("<amount>", getListSize() + "")
                                    .replace("<player>", target.getName() + "")
                                    .replace("<currentPage>", getCurrentPage() + "")
                                    .replace("<totalPages>", getTotalPages() + ""));
                        });
            }

            @Override
            public void run(int index) {
                CustomLog customLog = customLogs.get(index);

                // Numbers are one-based, so index 0, the newest entry, prints as [1].
                int number = index + 1;
                String log = Color.translate(customLog.getLog());
                String logDate = Color.translate(LogsManager.getInstance().formatDate(customLog.getDate()));

                // The placeholders are filled before Color.translate runs on the whole line, so
                // colour codes in both the template and the inserted text are translated.
                String message = Color.translate(" &8[&f<number>&8] &f<message> &c<date>"
                        .replace("<number>", number + "").replace("<message>", log)
                        .replace("<date>", logDate));


                player.sendMessage(message);

            }

            @Override
            public void runAfter() {
                // Footer lines from Language are sent unchanged.
                Language.FACTIONS_HISTORY_FOOTER
                        .forEach(player::sendMessage);
            }


        };

    }

    /**
     * Identical to showOnlinePlayerHistory except that the target is an OfflinePlayer, so the
     * history is found by the UUID of a player who need not be online.
     */
    public void showOfflinePlayerHistory(final Player player, final OfflinePlayer target, final String[] args) {
        final List<CustomLog> customLogs = logsManager.getPlayerLog(target.getUniqueId()).getPlayerLogs().stream()
                .sorted(Comparator.comparing(CustomLog::getDate).reversed())
                .collect(Collectors.toList());

        if(customLogs.isEmpty()) {
            player.sendMessage( Language.HISTORY_PREFIX + Language.FACTIONS_HISTORY_NO_HISTORY.replace("<player>", target.getName()));
            return;
        }

        final int linesPerPage = 5;
        final int linesSize = customLogs.size();
        int currentpage = 1;

        // Same page rule as the online variant: the second argument, a minimum of 1 and a default
        // of 1.
        if (args.length >= 2) {
            try {
                currentpage = Integer.parseInt(args[1]);
                currentpage = Math.max(currentpage, 1);
            } catch (NumberFormatException e) {}
        }

        new Page(linesPerPage, linesSize, currentpage) {

            @Override
            public void runBefore() {
                Language.FACTIONS_HISTORY_HEADER_PLAYER
                        .forEach(line -> {
                            player.sendMessage(line
                                    .replace("<amount>", getListSize() + "")
                                    .replace("<player>", target.getName() + "")
                                    .replace("<currentPage>", getCurrentPage() + "")
                                    .replace("<totalPages>", getTotalPages() + ""));
                        });
            }

            @Override
            public void run(int index) {
                CustomLog customLog = customLogs.get(index);

                int number = index + 1;
                String log = Color.translate(customLog.getLog());
                String logDate = Color.translate(LogsManager.getInstance().formatDate(customLog.getDate()));

                String message = Color.translate(" &8[&f<number>&8] &f<message> &c<date>"
                        .replace("<number>", number + "").replace("<message>", log)
                        .replace("<date>", logDate));


                player.sendMessage(message);

            }

            @Override
            public void runAfter() {
                Language.FACTIONS_HISTORY_FOOTER
                        .forEach(player::sendMessage);
            }


        };

    }

    /**
     * Returns the last constructed controller, or null before construction.
     */
    public static PlayerLogsController getInstance() { return instance; }

}
