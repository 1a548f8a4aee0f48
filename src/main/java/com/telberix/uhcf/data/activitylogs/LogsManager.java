/*
 * Keeps three in-memory caches of activity logs, for factions, players and staff members. Each is
 * keyed by UUID and backed by one JSON file per key in its own configured directory. Construction
 * publishes the singleton, fills the caches from the known factions and from both userdata maps,
 * then registers itself and three log controllers as Bukkit listeners. Loading never replaces a
 * cached entry and creates an empty log when no file exists. Saving serializes with the plugin's
 * Gson, and disable writes everything before clearing the maps. It also builds timestamped
 * CustomLog entries and formats dates for chat.
 */
package com.telberix.uhcf.data.activitylogs;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.data.activitylogs.controllers.FactionLogsController;
import com.telberix.uhcf.data.activitylogs.controllers.PlayerLogsController;
import com.telberix.uhcf.data.activitylogs.controllers.StaffLogsController;
import com.telberix.uhcf.data.activitylogs.log.CustomLog;
import com.telberix.uhcf.data.activitylogs.objects.FactionLog;
import com.telberix.uhcf.data.activitylogs.objects.PlayerLog;
import com.telberix.uhcf.data.activitylogs.objects.StaffPlayerLog;
import com.telberix.uhcf.data.activitylogs.type.ActivityType;
import com.telberix.uhcf.data.activitylogs.type.LogType;
import com.telberix.uhcf.data.configs.Config;
import com.telberix.uhcf.data.userdata.UserdataManager;
import com.telberix.uhcf.factions.Faction;
import com.telberix.uhcf.factions.FactionsManager;
import com.telberix.uhcf.factions.type.PlayerFaction;
import com.telberix.uhcf.utils.FileUtils;
import com.telberix.uhcf.utils.ManagerEnabler;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.event.Listener;

public class LogsManager implements Listener, ManagerEnabler {

    /**
     * The constructor backs these with ConcurrentHashMap, so the forEach loops in the bulk saves
     * do not throw ConcurrentModificationException if entries change while saving.
     */
    protected final Map<UUID, FactionLog> factionLogs;
    protected final Map<UUID, PlayerLog> playerLogs;
    protected final Map<UUID, StaffPlayerLog> staffLogs;
    /**
     * Set by the constructor, so getInstance returns null until a LogsManager is built, and the
     * latest construction replaces it.
     */
    private static LogsManager instance;

    private final FactionsManager factionsManager;
    private final UserdataManager userdataManager;

    public LogsManager() {
        // Assigned first, so getInstance already returns this object while the loads and listener
        // constructors below run.
        instance = this;
        this.factionsManager = FactionsManager.getInstance();
        this.userdataManager = UHCF.getInstance().getUserdataManager();
        this.factionLogs = new ConcurrentHashMap<>();
        this.playerLogs = new ConcurrentHashMap<>();
        this.staffLogs = new ConcurrentHashMap<>();

        // The maps must exist before these loads, because each load puts into them.
        loadAllFactionsOnStartup();
        loadAllPlayersOnStartup();
        loadAllStaffLogsOnStartup();

        Bukkit.getPluginManager().registerEvents(this, UHCF.getInstance());

        Bukkit.getPluginManager().registerEvents(new PlayerLogsController(), UHCF.getInstance());
        Bukkit.getPluginManager().registerEvents(new FactionLogsController(), UHCF.getInstance());
        Bukkit.getPluginManager().registerEvents(new StaffLogsController(), UHCF.getInstance());
    }

    /**
     * Each kind is saved with logging on before its map is cleared, so the logged count is the
     * full count. Afterwards the get*Log lookups return null until entries are loaded again.
     */
    public void disable() {
        saveStaffPlayerLogs(true);
        staffLogs.clear();

        savePlayerLogs(true);
        playerLogs.clear();

        saveFactionLogs(true);
        factionLogs.clear();
    }

    // ------------------------------ PlayerLog ------------------------------ //
    private void loadAllPlayersOnStartup() {
        // A UUID present in both userdata maps loads only once, because the second call hits the
        // containsKey guard.
        this.userdataManager.getUserdata().keySet().forEach(this::loadPlayerLog);
        this.userdataManager.getOfflineUserdata().keySet().forEach(this::loadPlayerLog);

        UHCF.getInstance().log("- &7Loaded &b" + this.playerLogs.size() + " &7player logs.");
    }

    public void loadPlayerLog(UUID uuid) {
        OfflinePlayer offlinePlayer = Bukkit.getOfflinePlayer(uuid);
        loadPlayerLog(uuid, offlinePlayer);
    }

    /**
     * There are three outcomes. An entry already cached is left alone. With no file, an empty
     * PlayerLog is cached, named by OfflinePlayer.getName(), which Bukkit may return as null for a
     * player it has never seen. Unreadable content (null) caches nothing, so hasPlayerLog stays
     * false.
     */
    protected void loadPlayerLog(UUID uuid, OfflinePlayer offlinePlayer) {
        if (this.playerLogs.containsKey(uuid)) {
            return;
        }

        File file = new File(Config.PLAYER_LOGS_DIR, uuid + ".json");

        if (!file.exists()) {
            PlayerLog playerLog = new PlayerLog(uuid, offlinePlayer.getName());

            this.playerLogs.put(uuid, playerLog);

            return;
        }

        String content = FileUtils.readWholeFile(file);

        if (content == null) {
            return;
        }

        this.playerLogs.put(uuid, UHCF.getInstance().getGson().fromJson(content, PlayerLog.class));
    }

    /**
     * Writes every cached entry to <uuid>.json in PLAYER_LOGS_DIR, creating the file if needed,
     * and keeps all entries in the map.
     */
    public void savePlayerLogs(boolean log) {
        if (this.playerLogs == null) {
            return;
        }

        this.playerLogs.forEach((uuid, playerLog) -> {
            File file = FileUtils.getOrCreateFile(Config.PLAYER_LOGS_DIR, uuid + ".json");
            FileUtils.writeString(file, UHCF.getInstance().getGson().toJson(playerLog, PlayerLog.class));
        });

        if (log) {
            UHCF.getInstance().log("- &7Saved &b" + this.playerLogs.size() + " &7player logs.");
        }
    }

    /**
     * Convenience form that writes the entry and then evicts it.
     */
    private void savePlayerLog(UUID uuid) {
        savePlayerLog(uuid, true);
    }

    /**
     * With remove true the entry is evicted after writing, so a later loadPlayerLog rereads it
     * from disk. A UUID with no cached entry writes nothing.
     */
    public void savePlayerLog(UUID uuid, boolean remove) {
        PlayerLog playerLog = getPlayerLog(uuid);

        if (playerLog == null) {
            return;
        }

        File file = FileUtils.getOrCreateFile(Config.PLAYER_LOGS_DIR, uuid + ".json");
        FileUtils.writeString(file, UHCF.getInstance().getGson().toJson(playerLog, PlayerLog.class));

        if (remove) {
            this.playerLogs.remove(uuid);
        }
    }

    /**
     * Writes the given object under its own player id whether or not it is cached, and never
     * touches the map.
     */
    public void savePlayerLog(PlayerLog playerLog) {
        if (playerLog == null) {
            return;
        }

        File file = FileUtils.getOrCreateFile(Config.PLAYER_LOGS_DIR, playerLog.getPlayerId() + ".json");
        FileUtils.writeString(file, UHCF.getInstance().getGson().toJson(playerLog, PlayerLog.class));
    }

    public PlayerLog getPlayerLog(UUID uuid) {
        return this.playerLogs.get(uuid);
    }

    public boolean hasPlayerLog(UUID uuid) {
        return this.playerLogs.containsKey(uuid);
    }

    // ------------------------------ StaffPlayerLog ------------------------------ //
    private void loadAllStaffLogsOnStartup() {
        this.userdataManager.getUserdata().keySet().forEach(this::loadStaffPlayerLog);
        this.userdataManager.getOfflineUserdata().keySet().forEach(this::loadStaffPlayerLog);

        UHCF.getInstance().log("- &7Loaded &b" + this.staffLogs.size() + " &7player logs.");
    }

    public void loadStaffPlayerLog(UUID uuid) {
        OfflinePlayer offlinePlayer = Bukkit.getOfflinePlayer(uuid);
        loadStaffPlayerLog(uuid, offlinePlayer);
    }

    /**
     * Follows the same three-way rule as the player load, but uses STAFFPLAYER_LOGS_DIR and
     * StaffPlayerLog.
     */
    protected void loadStaffPlayerLog(UUID uuid, OfflinePlayer offlinePlayer) {
        if (this.staffLogs.containsKey(uuid)) {
            return;
        }

        File file = new File(Config.STAFFPLAYER_LOGS_DIR, uuid + ".json");

        if (!file.exists()) {
            StaffPlayerLog staffPlayerLog = new StaffPlayerLog(uuid, offlinePlayer.getName());

            this.staffLogs.put(uuid, staffPlayerLog);

            return;
        }

        String content = FileUtils.readWholeFile(file);

        if (content == null) {
            return;
        }

        this.staffLogs.put(uuid, UHCF.getInstance().getGson().fromJson(content, StaffPlayerLog.class));
    }

    public void saveStaffPlayerLogs(boolean log) {
        if (this.staffLogs == null) {
            return;
        }

        // Writes all cached staff logs without evicting them.
        this.staffLogs.forEach((uuid, staffPlayerLog) -> {
            File file = FileUtils.getOrCreateFile(Config.STAFFPLAYER_LOGS_DIR, uuid + ".json");
            FileUtils.writeString(file, UHCF.getInstance().getGson().toJson(staffPlayerLog, StaffPlayerLog.class));
        });

        if (log) {
            UHCF.getInstance().log("- &7Saved &b" + this.staffLogs.size() + " &7staff player logs.");
        }
    }

    private void saveStaffPlayerLog(UUID uuid) {
        saveStaffPlayerLog(uuid, true);
    }

    /**
     * Same as savePlayerLog(UUID, boolean): it writes, then evicts only when remove is true, and
     * does nothing for an uncached UUID.
     */
    public void saveStaffPlayerLog(UUID uuid, boolean remove) {
        StaffPlayerLog staffPlayerLog = getStaffPlayerLog(uuid);

        if (staffPlayerLog == null) {
            return;
        }

        File file = FileUtils.getOrCreateFile(Config.STAFFPLAYER_LOGS_DIR, uuid + ".json");
        FileUtils.writeString(file, UHCF.getInstance().getGson().toJson(staffPlayerLog, StaffPlayerLog.class));

        if (remove) {
            this.staffLogs.remove(uuid);
        }
    }

    /**
     * Writes by the object's own id and leaves the cache unchanged.
     */
    public void saveStaffPlayerLog(StaffPlayerLog staffPlayerLog) {
        if (staffPlayerLog == null) {
            return;
        }

        File file = FileUtils.getOrCreateFile(Config.STAFFPLAYER_LOGS_DIR, staffPlayerLog.getPlayerId() + ".json");
        FileUtils.writeString(file, UHCF.getInstance().getGson().toJson(staffPlayerLog, StaffPlayerLog.class));
    }

    public StaffPlayerLog getStaffPlayerLog(UUID uuid) {
        return this.staffLogs.get(uuid);
    }

    public boolean hasStaffPlayerLog(UUID uuid) {
        return this.staffLogs.containsKey(uuid);
    }

    // ------------------------------ FactionLog ------------------------------ //
    private void loadAllFactionsOnStartup() {
        // Only factions known to FactionsManager at construction get logs here; later factions
        // need loadFactionLog.
        this.factionsManager.getFactions().forEach(this::loadFactionLog);

        UHCF.getInstance().log("- &7Loaded &b" + this.factionLogs.size() + " &7faction logs.");
    }

    public void loadFactionLog(Faction faction) {
        loadFactionLog(faction.getId(), faction);
    }

    /**
     * Keyed by the uuid argument; the public overload passes faction.getId(). A new log takes the
     * faction's current name.
     */
    protected void loadFactionLog(UUID uuid, Faction faction) {
        if (this.factionLogs.containsKey(uuid)) {
            return;
        }

        File file = new File(Config.FACTION_LOGS_DIR, uuid + ".json");

        if (!file.exists()) {
            FactionLog factionLog = new FactionLog(uuid, faction.getName());

            this.factionLogs.put(uuid, factionLog);

            return;
        }

        // Load the faction log
        String content = FileUtils.readWholeFile(file);

        if (content == null) {
            return;
        }

        this.factionLogs.put(uuid, UHCF.getInstance().getGson().fromJson(content, FactionLog.class));
    }

    public void saveFactionLogs(boolean log) {
        if (this.factionLogs == null) {
            return;
        }

        this.factionLogs.forEach((uuid, factionLog) -> {
            File file = FileUtils.getOrCreateFile(Config.FACTION_LOGS_DIR, uuid + ".json");
            FileUtils.writeString(file, UHCF.getInstance().getGson().toJson(factionLog, FactionLog.class));
        });

        if (log) {
            UHCF.getInstance().log("- &7Saved &b" + this.factionLogs.size() + " &7faction logs.");
        }
    }

    /**
     * Writes the faction's log by its id, then evicts it.
     */
    private void saveFactionLog(Faction faction) {
        saveFactionLog(faction.getId(), true);
    }

    /**
     * Same write-then-optional-evict rule as the player and staff versions, using
     * FACTION_LOGS_DIR.
     */
    public void saveFactionLog(UUID uuid, boolean remove) {
        FactionLog factionLog = getFactionLog(uuid);

        if (factionLog == null) {
            return;
        }

        File file = FileUtils.getOrCreateFile(Config.FACTION_LOGS_DIR, uuid + ".json");
        FileUtils.writeString(file, UHCF.getInstance().getGson().toJson(factionLog, FactionLog.class));

        if (remove) {
            this.factionLogs.remove(uuid);
        }
    }

    public void saveFactionLog(FactionLog factionLog) {
        if (factionLog == null) {
            return;
        }

        File file = FileUtils.getOrCreateFile(Config.FACTION_LOGS_DIR, factionLog.getFactionId() + ".json");
        FileUtils.writeString(file, UHCF.getInstance().getGson().toJson(factionLog, FactionLog.class));
    }

    public FactionLog getFactionLog(UUID uuid) {
        return this.factionLogs.get(uuid);
    }

    public boolean hasFactionLog(UUID uuid) {
        return this.factionLogs.containsKey(uuid);
    }

    /**
     * A null faction falls back to a log without a faction. Either way the LogType comes from the
     * activity type.
     */
    public CustomLog createCustomLog(PlayerFaction playerFaction, ActivityType activityType, String message) {
        if (playerFaction == null) {
            return createLog(activityType.getLogType(), message);
        }

        return createLog(activityType.getLogType(), playerFaction, message);
    }

    public CustomLog createCustomLog(ActivityType activityType, String message) {
        return createLog(activityType.getLogType(), message);
    }

    private CustomLog createLog(LogType logType, PlayerFaction playerFaction, String message) {
        // The timestamp is the moment the log is created.
        Date date = new Date();

        return new CustomLog(logType, playerFaction, message, date);
    }

    private CustomLog createLog(LogType logType, String message) {
        Date date = new Date();

        return new CustomLog(logType, message, date);
    }

    public String formatDate(Date date) {
        // Letters M, dd, HH and mm are date fields, and every other character is literal. Month 3,
        // day 5 at 14:07 gives "&8[&73/05 14:07&8] ", with the month unpadded and a 24-hour clock.
        // A new formatter is built on each call.
        SimpleDateFormat dateFormat = new SimpleDateFormat("&8[&7M/dd HH:mm&8] ");
        return dateFormat.format(date);
    }

    public static LogsManager getInstance() {
        return instance;
    }

    /**
     * These return the live maps, so changes made through them alter the cache and what the bulk
     * saves write.
     */
    public Map<UUID, FactionLog> getFactionLogs() {
        return this.factionLogs;
    }

    public Map<UUID, PlayerLog> getPlayerLogs() {
        return this.playerLogs;
    }

    public Map<UUID, StaffPlayerLog> getStaffLogs() {
        return this.staffLogs;
    }
}
