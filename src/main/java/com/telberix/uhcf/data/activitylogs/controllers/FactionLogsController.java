/*
 * Keeps a per-faction activity log keyed by faction UUID and shows one faction's entries of a
 * single LogType as paged chat output. addFactionLog appends a CustomLog built by LogsManager for
 * the faction. The two getAllFactionLogsByType overloads filter that list by type, sort it newest
 * first and hand it to an anonymous Page, which prints a header, one line per entry and a blank
 * footer. The constructor stores itself as the static instance and registers with the Bukkit
 * plugin manager, so it must run before getInstance is used.
 */
package com.telberix.uhcf.data.activitylogs.controllers;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.data.activitylogs.LogsManager;
import com.telberix.uhcf.data.activitylogs.log.CustomLog;
import com.telberix.uhcf.data.activitylogs.objects.FactionLog;
import com.telberix.uhcf.data.activitylogs.type.ActivityType;
import com.telberix.uhcf.data.activitylogs.type.LogType;
import com.telberix.uhcf.factions.FactionsManager;
import com.telberix.uhcf.factions.type.PlayerFaction;
import com.telberix.uhcf.utils.Color;
import com.telberix.uhcf.utils.pages.Page;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

public class FactionLogsController implements Listener {

    /**
     * Set by the constructor and returned by getInstance; null until the controller is built.
     */
    private static FactionLogsController instance;
    private final LogsManager logsManager;
    /**
     * Map taken from LogsManager when this controller is constructed; getFactionLog and
     * getFactionLogs read it instead of asking LogsManager again.
     */
    protected final Map<UUID, FactionLog> factionLogs;

    public FactionLogsController() {
        instance = this;
        this.logsManager = LogsManager.getInstance();
        this.factionLogs = logsManager.getFactionLogs();
        Bukkit.getPluginManager().registerEvents(this, UHCF.getInstance());
    }

    /**
     * Returns null when no log has been created for this faction UUID.
     */
    public FactionLog getFactionLog(UUID uuid) {
        return factionLogs.get(uuid);
    }


    public void createFactionLog(UUID factionId, String factionName) {
        // A duplicate id is ignored, so an existing log keeps its entries and the name it was
        // created with.
        if(logsManager.getFactionLogs().containsKey( factionId ) ) return;
        FactionLog factionLog = new FactionLog( factionId, factionName );
        logsManager.getFactionLogs().put(factionId, factionLog);
    }

    public void addFactionLog(UUID factionId, ActivityType activityType, String message) {
        FactionLog factionLog = getFactionLog(factionId);
        PlayerFaction playerFaction = FactionsManager.getInstance().getPlayerFactionByUuid(factionId);
        // The faction is resolved by its UUID so that LogsManager can attach it to the new entry.
        // The entry goes on the end of the list, and sorting by date happens only when logs are
        // shown.
        CustomLog log = logsManager.createCustomLog(playerFaction, activityType, message);
        factionLog.getFactionLogs().add(log);
    }

    /**
     * Resolves the faction from the viewer's own membership, then pages through that faction's
     * logs of the given type, using the first argument as the page number.
     */
    public void getAllFactionLogsByType(Player player, String[] args, LogType logType) {

        final PlayerFaction playerFaction = FactionsManager.getInstance().getPlayerFaction(player.getUniqueId());

        // Only entries whose type equals logType are kept, and the reversed date comparator puts
        // the newest entry at index 0.
        final List<CustomLog> factionLogs = getFactionLog(playerFaction.getId()).getFactionLogs().stream()
                .filter(customLog -> customLog.getLogType().equals(logType) )
                .sorted(Comparator.comparing(CustomLog::getDate).reversed())
                .collect(Collectors.toList());

        // With no matching entries, a single "not found" line is sent and no page is built.
        if(factionLogs.isEmpty()) {
            player.sendMessage( logType.getPrefix() + Color.translate("Could not find any <type> logs for <faction>.")
                    .replace("<type>", Color.translate( logType.getColor() + logType.getName() ))
                    .replace("<faction>", Color.translate( logType.getColor() + playerFaction.getName() )));
            return;
        }

        final int linesEachPage = 5;
        final int factionLogsSize = factionLogs.size();
        int currentPage = 1;

        // The page defaults to 1. "0" or "-3" are raised to 1 by Math.max, and a non-numeric
        // argument such as "abc" throws NumberFormatException, which is swallowed, so the page
        // stays 1.
        if (args.length >= 1) {
            try {
                currentPage = Integer.parseInt(args[0]);
                currentPage = Math.max(currentPage, 1);
            } catch (NumberFormatException e) {
            }
        }

        // Five entries per page; the overrides supply the header, the line for a given list index
        // and the trailing blank lines.
        new Page(linesEachPage, factionLogsSize, currentPage) {

            @Override
            public void runBefore() {
                player.sendMessage("\n\n");
                // The placeholders are filled with the type prefix, the count of matching entries,
                // the faction name and Page's current and total page counts.
                player.sendMessage(Color.translate("<logType> &f<logsSize> logs for &b<faction> &8(&b<currentPage>&7/&f<totalPages>&8)"
                        .replace( "<logType>", logType.getPrefix() )
                        .replace("<logsSize>", factionLogsSize + "") .replace("<faction>", playerFaction.getName())
                        .replace("<currentPage>", getCurrentPage() + "").replace("<totalPages>", getTotalPages() + "")));
            }

            @Override
            public void run(int index) {
                CustomLog customLog = factionLogs.get(index);

                // Display numbers are one-based, so the newest entry at index 0 appears as [1].
                int number = index + 1;
                String log = Color.translate(customLog.getLog());
                String logDate = Color.translate(LogsManager.getInstance().formatDate(customLog.getDate()));

                player.sendMessage(Color.translate( " &8[&f<number>&8] &f<message> &c<date>" )
                        .replace("<number>", number + "").replace("<message>", log)
                        .replace("<date>", logDate));
            }

            @Override
            public void runAfter() {
                player.sendMessage("\n\n");
            }

        };


    }

    /**
     * Same output as the other overload, but the caller supplies the faction instead of it being
     * looked up from the viewer, so the faction shown need not be the viewer's own.
     */
    public void getAllFactionLogsByType(PlayerFaction playerFaction, Player player, String[] args, LogType logType) {

        final List<CustomLog> factionLogs = getFactionLog(playerFaction.getId()).getFactionLogs().stream()
                .filter(customLog -> customLog.getLogType().equals(logType) )
                .sorted(Comparator.comparing(CustomLog::getDate).reversed())
                .collect(Collectors.toList());

        if(factionLogs.isEmpty()) {
            player.sendMessage( logType.getPrefix() + Color.translate("Could not find any <type> logs for <faction>.")
                    .replace("<type>", Color.translate( logType.getColor() + logType.getName() ))
                    .replace("<faction>", Color.translate( logType.getColor() + playerFaction.getName() )));
            return;
        }

        final int linesEachPage = 5;
        final int factionLogsSize = factionLogs.size();
        int currentPage = 1;

        // As in the other overload, the first argument picks the page, and anything unparsable or
        // below 1 leaves page 1.
        if (args.length >= 1) {
            try {
                currentPage = Integer.parseInt(args[0]);
                currentPage = Math.max(currentPage, 1);
            } catch (NumberFormatException e) {
            }
        }

        new Page(linesEachPage, factionLogsSize, currentPage) {

            @Override
            public void runBefore() {
                player.sendMessage("\n\n");
                player.sendMessage(Color.translate("<logType> &f<logsSize> logs for &b<faction> &8(&b<currentPage>&7/&f<totalPages>&8)"
                        .replace( "<logType>", logType.getPrefix() )
                        .replace("<logsSize>", factionLogsSize + "") .replace("<faction>", playerFaction.getName())
                        .replace("<currentPage>", getCurrentPage() + "").replace("<totalPages>", getTotalPages() + "")));
            }

            @Override
            public void run(int index) {
                CustomLog customLog = factionLogs.get(index);

                int number = index + 1;
                String log = Color.translate(customLog.getLog());
                String logDate = Color.translate(LogsManager.getInstance().formatDate(customLog.getDate()));

                player.sendMessage(Color.translate( " &8[&f<number>&8] &f<message> &c<date>" )
                        .replace("<number>", number + "").replace("<message>", log)
                        .replace("<date>", logDate));
            }

            @Override
            public void runAfter() {
                player.sendMessage("\n\n");
            }

        };


    }

    public static FactionLogsController getInstance() { return instance; }

    /**
     * Returns the field itself, so changes made through it are seen by getFactionLog.
     */
    public Map<UUID, FactionLog> getFactionLogs() {
        return factionLogs;
    }
}
