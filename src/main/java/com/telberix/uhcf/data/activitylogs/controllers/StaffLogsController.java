/*
 * Records staff activity, such as the commands a staff player runs, and shows a staff player's
 * history as paged chat output. addCommandUsageLog formats a command-usage message with a
 * staff-mode marker and passes it to addStaffLog. addStaffLog stores a CustomLog in the player's
 * StaffPlayerLog held by LogsManager, creating that log if it is missing.
 * showStaffPlayerCommandHistory sorts those entries and prints them through an anonymous Page with
 * header and footer lines from Language.
 */
package com.telberix.uhcf.data.activitylogs.controllers;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.data.activitylogs.LogsManager;
import com.telberix.uhcf.data.activitylogs.log.CustomLog;
import com.telberix.uhcf.data.activitylogs.objects.StaffPlayerLog;
import com.telberix.uhcf.data.activitylogs.type.ActivityType;
import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.staff.staffmode.StaffModeController;
import com.telberix.uhcf.utils.Color;
import com.telberix.uhcf.utils.StringUtils;
import com.telberix.uhcf.utils.pages.Page;

import java.util.Comparator;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

public class StaffLogsController implements Listener {

    /**
     * Null until the constructor runs; getInstance returns it.
     */
    private static StaffLogsController instance;
    private final LogsManager logsManager;

    public StaffLogsController() {
        instance = this;
        logsManager = LogsManager.getInstance();
        Bukkit.getPluginManager().registerEvents(this, UHCF.getInstance());
    }

    public StaffPlayerLog getStafflog(UUID playerId) {
        return logsManager.getStaffPlayerLog(playerId);
    }

    /**
     * Does nothing when the player already has a staff log.
     */
    public void createStaffPlayerLog(UUID playerId, String playerName) {
        if(logsManager.getStaffLogs().containsKey(playerId)) return;
        StaffPlayerLog staffPlayerLog = new StaffPlayerLog(playerId, playerName);
        logsManager.getStaffLogs().put(playerId, staffPlayerLog);
    }

    public void addCommandUsageLog(final Player player, final String command,
                                   final String[] args) {

        String isInStaffmode;
        // The marker is green when the player is in staff mode and red otherwise, and it is
        // colour-translated before being inserted.
        if(StaffModeController.getInstance().isInStaffMode(player)) {
            isInStaffmode = "&a\u2705";
        } else {
            isInStaffmode = "&c\u274c";
        }

        ActivityType activityType = ActivityType.STAFF_PLAYER_COMMAND_USAGE;
        // The command is rebuilt as "/" plus the command name plus the text
        // StringUtils.getCommandUsage makes from the arguments, then placed into the activity
        // type's message template.
        String message = activityType.getMessage()
                .replace("<commandUsage>", "/" + command + StringUtils.getCommandUsage(args))
                .replace("<staffModeBool>", Color.translate(isInStaffmode));


        StaffLogsController staffLogsController = StaffLogsController.getInstance();
        staffLogsController.addStaffLog(player.getUniqueId(), activityType, message);

    }

    public void addStaffLog(UUID playerId, ActivityType activityType, String message) {
        StaffPlayerLog staffPlayerLog = getStafflog(playerId);
        // Unlike createStaffPlayerLog, a missing log is created with the no-argument constructor,
        // so it carries no player id or name; the entry is still stored.
        if (staffPlayerLog == null) {
            staffPlayerLog = new StaffPlayerLog();
            logsManager.getStaffLogs().put(playerId, staffPlayerLog);
        }
        // This overload takes no faction, unlike the one used by the player and faction
        // controllers.
        CustomLog customLog = logsManager.createCustomLog(activityType, message);
        staffPlayerLog.getStaffPlayerLogs().add(customLog);
    }

    /**
     * A target without a staff log gets an empty one. The newest commands come first.
     */
    public void showStaffPlayerCommandHistory(final Player player, final OfflinePlayer target, final String[] args) {
        createStaffPlayerLog(target.getUniqueId(), target.getName());
        // No type filter is applied, so every staff entry is listed, not only command usage.
        final List<CustomLog> customLogs = logsManager.getStaffPlayerLog(target.getUniqueId()).getStaffPlayerLogs().stream()
                .sorted(Comparator.comparing(CustomLog::getDate).reversed())
                .collect(Collectors.toList());

        if(customLogs.isEmpty()) {
            player.sendMessage( Language.HISTORY_PREFIX + Language.STAFFPLAYER_HISTORY_NO_HISTORY.replace("<player>", target.getName()));
            return;
        }

        final int linesPerPage = 5;
        final int linesSize = customLogs.size();
        int currentpage = 1;

        // The page number is the second argument; values below 1 become 1, and non-numeric input
        // leaves page 1.
        if (args.length >= 2) {
            try {
                currentpage = Integer.parseInt(args[1]);
                currentpage = Math.max(currentpage, 1);
            } catch (NumberFormatException e) {}
        }

        new Page(linesPerPage, linesSize, currentpage) {

            @Override
            public void runBefore() {
                Language.STAFFPLAYER_HISTORY_HEADER_PLAYER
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

                // One-based numbering: index 0, the newest entry, prints as [1].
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
                Language.STAFFPLAYER_HISTORY_FOOTER
                        .forEach(player::sendMessage);
            }


        };

    }

    /**
     * Returns the last constructed controller.
     */
    public static StaffLogsController getInstance() { return instance; }

}
