/*
 * Keeps player records in two concurrent maps keyed by UUID, one for loaded players and one for
 * offline players; each record is stored as a JSON file named after its UUID in the userdata
 * directory. The constructor first fills the offline map from those files, then loads every player
 * already online and registers the pre-login and quit handlers. Before login a record is read from
 * its file, or created, into the loaded map and its offline copy is dropped. On quit the session
 * time is added, the file is written and the record goes back to the offline map. disable writes
 * both maps and empties the offline one.
 */
package com.telberix.uhcf.data.userdata;

import com.cheatbreaker.api.CheatBreakerAPI;
import com.lunarclient.bukkitapi.LunarClientAPI;
import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.data.activitylogs.controllers.PlayerLogsController;
import com.telberix.uhcf.data.configs.Config;
import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.data.userdata.type.Userdata;
import com.telberix.uhcf.handlers.chat.ChatHandler;
import com.telberix.uhcf.integration.client.type.ClientType;
import com.telberix.uhcf.utils.Color;
import com.telberix.uhcf.utils.FileUtils;
import com.telberix.uhcf.utils.RoundUtil;
import com.telberix.uhcf.utils.userdata.UserdataUtil;

import java.io.File;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.scheduler.BukkitRunnable;

public class UserdataManager implements Listener {

    /**
     * Records of players loaded for play, plus any that getUserdata(OfflinePlayer) pulls in from
     * disk.
     */
    protected final Map<UUID, Userdata> userdata;
    /**
     * Records of players not loaded; saveUserdata also puts records here while they may still be
     * in the loaded map.
     */
    protected final Map<UUID, Userdata> offlineUserdata;
    /**
     * Field initializers run before the constructor body, so this holds the files that existed
     * when the manager was built and is never refreshed.
     */
    private final File[] playerFiles = FileUtils.getAllFiles(Config.USERDATA_DIR);

    /**
     * Load userdata of offline and online
     * players and register the listener.
     */
    public UserdataManager() {

        this.userdata = new ConcurrentHashMap<>();
        this.offlineUserdata = new ConcurrentHashMap<>();
        // Runs while the loaded map is still empty, so every file found goes into the offline map.
        loadAllOfflineUserdatas();
        // Covers players who are already online when the manager is built, since they will not
        // trigger the pre-login handler.
        Bukkit.getOnlinePlayers().forEach(this::loadUserdata);
        Bukkit.getPluginManager().registerEvents(this, UHCF.getInstance());
    }

    /**
     * Disable manager, typically
     * used to save data.
     */
    public void disable() {

        saveAllUserdatas(true);
        // Cleared only after the write above, because saveAllUserdatas reads this map.
        offlineUserdata.clear();
    }

    public void saveAllUserdatas(boolean log) {

        // Each saveUserdata call also copies the record into offlineUserdata, so the offline loop
        // below writes those files a second time and the offline count logged later includes them.
        userdata.keySet().forEach(uuid -> this.saveUserdata(uuid, false));
        offlineUserdata.values().forEach(data -> FileUtils.writeString(
                FileUtils.getOrCreateFile(Config.USERDATA_DIR, data.getUuid() + ".json"),
                UHCF.getInstance().getGson().toJson(data, Userdata.class)));

        if (log) {
            UHCF.getInstance().log("- &7Saved &b" + userdata.size() + " &7userdata files.");
            UHCF.getInstance().log("- &7Saved &b" + offlineUserdata.size()
                    + " &7offline userdata files.");
        }
    }

    /**
     * Changes the record in memory only; it reaches disk on the next save. Balance and playtime
     * are left as they are.
     */
    public void resetStats(Userdata userdata) {

        userdata.setKills(0);
        userdata.setDeaths(0);
        userdata.setKdr(0.0D);
        userdata.setKilledMobs(0);
        userdata.setMinedOres(0);
        userdata.setBountiesClaimed(0);
        userdata.setHighestBountyClaimed(0);
        userdata.setHighestBountyPlaced(0);
        userdata.addStatReset();
    }

    public void loadAllOfflineUserdatas() {

        // Snapshot of the loaded records; when called from the constructor it is empty.
        List<Userdata> userdatas = new ArrayList<>(userdata.values());
        List<Userdata> offlineUserdatas = UserdataUtil.loadUserdatas(playerFiles);
        // If the loader returns null, the offline map keeps its current contents.
        if (offlineUserdatas == null) return;

        for (int i = 0; i < offlineUserdatas.size(); i++) {
            Userdata userdata = offlineUserdatas.get(i);
            Userdata onlineUserdata = UserdataUtil.getUserdataByUuid(userdata.getUuid(), userdatas);
            if (onlineUserdata == null) continue;

            offlineUserdatas.set(i, userdata);
        }

        // When two files give the same UUID, the one later in the list wins.
        offlineUserdatas.forEach(entry -> offlineUserdata.put(entry.getUuid(), entry));
    }

    private void loadUserdata(Player player) {
        loadUserdata(player.getUniqueId(), player.getName());
    }

    /**
     * Called from the async pre-login thread and from the constructor; the concurrent maps let
     * both paths write without external locking.
     */
    protected void loadUserdata(UUID uuid, String name) {

        // A player who is already loaded keeps the in-memory record, so a repeat call cannot
        // overwrite unsaved changes with older file contents.
        if (userdata.containsKey(uuid)) return;

        // The loaded record is read from the file, not taken from the offline map; the two agree
        // because every save writes the file and updates the offline map together.
        offlineUserdata.remove(uuid);
        File file = new File(Config.USERDATA_DIR, uuid + ".json");
        PlayerLogsController playerLogsController = PlayerLogsController.getInstance();
        // A missing file counts as a first join: a new record gets its first-join time, and the
        // player log is created.
        if (!file.exists()) {
            Userdata userdata = new Userdata(uuid, name);
            userdata.setFirstTimeJoined(System.currentTimeMillis());
            this.userdata.put(uuid, userdata);
            // The logs controller may not be set up yet, for example during startup, in which case
            // no log entry is made.
            if (playerLogsController != null) {
                playerLogsController.createPlayerLog(uuid, name);
            }
            return;
        }

        String content = FileUtils.readWholeFile(file);
        // An unreadable file leaves no loaded record, so onAsyncPlayerPreLogin finds null and
        // refuses the login.
        if (content == null) return;

        this.userdata.put(uuid, UHCF.getInstance().getGson().fromJson(content, Userdata.class));
        if (playerLogsController != null) {
            playerLogsController.createPlayerLog(uuid, name);
        }
    }

    /**
     * Save the userdata of a uuid.
     *
     * @param uuid   to save profile
     * @param remove if it removes from map afterward
     */
    public void saveUserdata(UUID uuid, boolean remove) {
        // Only the loaded map is searched, so a UUID that exists only in offlineUserdata is
        // skipped.
        Userdata userdata = getUserdata(uuid);

        if (userdata == null) return;

        File file = FileUtils.getOrCreateFile(Config.USERDATA_DIR, uuid + ".json");
        // Set on every save, including shutdown saves of players who are still online, not only
        // when a player quits.
        userdata.setLastTimeLeft(System.currentTimeMillis());
        // Puts the record in the offline map before writing and before the optional removal below,
        // so it can still be looked up as offline data afterwards.
        offlineUserdata.put(uuid, userdata);
        FileUtils.writeString(file, UHCF.getInstance().getGson().toJson(userdata, Userdata.class));

        if (remove) {
            this.userdata.remove(uuid);
        }
    }

    /**
     * Save the given userdata.
     *
     * @param userdata   to save profile
     * @param remove if it removes from map afterward
     */
    public void saveUserdata(Userdata userdata, boolean remove) {

        // Unlike the UUID overload, this one accepts a record that is not in the loaded map.
        if (userdata == null) return;

        File file = FileUtils.getOrCreateFile(Config.USERDATA_DIR, userdata.getUuid() + ".json");
        userdata.setLastTimeLeft(System.currentTimeMillis());
        offlineUserdata.put(userdata.getUuid(), userdata);
        FileUtils.writeString(file, UHCF.getInstance().getGson().toJson(userdata, Userdata.class));

        if (remove) {
            this.userdata.remove(userdata.getUuid());
        }
    }

    /**
     * Writes the record without removing it from the loaded map, the same as calling the overload
     * above with remove set to false.
     */
    public void saveUserdata(Userdata userdata) {

        if (userdata == null) return;

        userdata.setLastTimeLeft(System.currentTimeMillis());
        offlineUserdata.put(userdata.getUuid(), userdata);
        File file = FileUtils.getOrCreateFile(Config.USERDATA_DIR, userdata.getUuid() + ".json");
        FileUtils.writeString(file, UHCF.getInstance().getGson().toJson(userdata, Userdata.class));
    }

    public Userdata getOfflineUserdata(OfflinePlayer offlinePlayer) {
        return getOfflineUserdata(offlinePlayer.getUniqueId());
    }

    public Userdata getOfflineUserdata(UUID uuid) {
        return offlineUserdata.get(uuid);
    }

    public Userdata getUserdata(Player player) {
        return getUserdata(player.getUniqueId());
    }

    public Userdata getUserdata(UUID uuid) {
        return userdata.get(uuid);
    }

    /**
     * Unlike getUserdata(UUID), falls back to the player's file on disk, and skips the offline
     * map.
     */
    public Userdata getUserdata(OfflinePlayer player) {

        if (userdata.containsKey(player.getUniqueId())) {
            return getUserdata(player.getUniqueId());
        }

        File file = new File(Config.USERDATA_DIR, player.getUniqueId() + ".json");

        if (!file.exists()) return null;

        String content = FileUtils.readWholeFile(file);
        if (content == null) return null;

        Userdata userdata = UHCF.getInstance().getGson().fromJson(content, Userdata.class);
        // A record read from disk is cached in the loaded map even if the player is offline; it
        // stays there and is written with the loaded records until something removes it.
        this.userdata.put(player.getUniqueId(), userdata);
        return userdata;
    }

    /**
     * The reported count is the size of the loaded map, not the number of files removed.
     */
    public void deleteAllUserdata() {

        int deleted = userdata.size();
        File[] files = Config.USERDATA_DIR.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
        // Removing the directory only works once it is empty, so leftover subdirectories keep it
        // in place.
        Config.USERDATA_DIR.delete();
        userdata.clear();
        offlineUserdata.clear();
        // Online players get fresh records so lookups by their UUID keep returning a record; these
        // records have no first-join time, which is shown as None.
        Bukkit.getOnlinePlayers().forEach(player -> {
            UUID uuid = player.getUniqueId();
            userdata.put(uuid, new Userdata(uuid, player.getName()));
        });
        UHCF.getInstance().log("- &cDeleted &e" + deleted + " &cuserdata files.");
    }

    /**
     * Prints nothing when the record's player is not online, since the rank prefix and name come
     * from the live Player.
     */
    public void showOnlinePlayerStatistics(Player player, Userdata userdata) {
        Player target = Bukkit.getPlayer(userdata.getUuid());

        if (target == null) return;

        Language.STATISTICS_SEE_PLAYER_STATS.forEach(line -> {
            player.sendMessage(Color.translate(line
                    .replace("<playerRank>", ChatHandler.getInstance().getPrefix(target))
                    .replace("<playerName>", target.getName())
                    .replace("<playtime>", convertPlaytime(userdata.getPlayerPlayTime()) + "")
                    .replace("<kills>", userdata.getKills() + "")
                    .replace("<deaths>", userdata.getDeaths() + "")
                    .replace("<kdr>", RoundUtil.roundDecimals(userdata.getKdr()) + "")
                    .replace("<balance>", userdata.getBalance() + "")
                    .replace("<oresmined>", userdata.getMinedOres() + "")
                    .replace("<mobkills>", userdata.getKilledMobs() + "")
                    .replace("<bountiesclaimed>", userdata.getBountiesClaimed() + "")
                    .replace("<highestclaimed>", userdata.getHighestBountyClaimed() + "")
                    .replace("<highestplaced>", userdata.getHighestBountyPlaced() + "")
                    .replace("<resetted>", userdata.getStatsResetted() + "")
                    .replace("<lastresetted>", getDateFormat(userdata.getLastStatReset()) + "")
                    .replace("<firsttimejoined>", getDateFormat(userdata.getFirstTimeJoined()) + "")));
        });

    }

    /**
     * Same template as the online version, but the rank placeholder is left blank because no
     * online Player is available to read a prefix from.
     */
    public void showOfflinePlayerStatistics(Player player, Userdata userdata) {
        OfflinePlayer offlinePlayer = Bukkit.getOfflinePlayer(userdata.getUuid());

        if (offlinePlayer == null) return;

        Language.STATISTICS_SEE_PLAYER_STATS.forEach(line -> {
            player.sendMessage(Color.translate(line
                    .replace("<playerRank>", "")
                    .replace("<playerName>", offlinePlayer.getName())
                    .replace("<playtime>", convertPlaytime(userdata.getPlayerPlayTime()) + "")
                    .replace("<kills>", userdata.getKills() + "")
                    .replace("<deaths>", userdata.getDeaths() + "")
                    .replace("<kdr>", RoundUtil.roundDecimals(userdata.getKdr()) + "")
                    .replace("<balance>", userdata.getBalance() + "")
                    .replace("<oresmined>", userdata.getMinedOres() + "")
                    .replace("<mobkills>", userdata.getKilledMobs() + "")
                    .replace("<bountiesclaimed>", userdata.getBountiesClaimed() + "")
                    .replace("<highestclaimed>", userdata.getHighestBountyClaimed() + "")
                    .replace("<highestplaced>", userdata.getHighestBountyPlaced() + "")
                    .replace("<resetted>", userdata.getStatsResetted() + "")
                    .replace("<lastresetted>", getDateFormat(userdata.getLastStatReset()) + "")
                    .replace("<firsttimejoined>", getDateFormat(userdata.getFirstTimeJoined()) + "")));
        });
    }

    /**
     * Zero marks a time that was never set and is shown as a translated "None" instead of the
     * epoch.
     */
    private String getDateFormat(long value) {

        if (value == 0) {
            return Color.translate("&bNone");
        }
        // Twelve-hour clock with an AM/PM marker, using the server's default time zone and locale.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm a");
        return simpleDateFormat.format(new Timestamp(value));
    }

    /**
     * Chooses the longest unit by total milliseconds: 3,725,000 ms is at least 3,600,000 and under
     * 86,400,000, so hours = 1, minutes = 62 % 60 = 2, seconds = 3725 % 60 = 5, giving "1h, 2m,
     * 5s".
     */
    public String convertPlaytime(long time) {
        int seconds = (int) (time / 1000) % 60;
        int minutes = (int) ((time / (1000 * 60)) % 60);
        int hours = (int) ((time / (1000 * 60 * 60)) % 24);
        // Days wrap at 30, so a total of 31 days is shown as "1d, ...".
        int days = (int) ((time / (1000 * 60 * 60 * 24)) % 30);

        if (time < 3600000) {
            return minutes + "m, " + seconds + "s";
        } else if (time < 86400000) {
            return hours + "h, " + minutes + "m, " + seconds + "s";
        } else {
            return days + "d, " + hours + "h, " + minutes + "m, " + seconds + "s";
        }
    }

    /**
     * AsyncPlayerPreLoginEvent runs off the main thread, so disk reads here do not stall the
     * server tick.
     */
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onAsyncPlayerPreLogin(AsyncPlayerPreLoginEvent event) {
        loadUserdata(event.getUniqueId(), event.getName());
        Userdata userdata = getUserdata(event.getUniqueId());
        // Null means the file existed but could not be read, so the player is refused rather than
        // handed an empty record.
        if (userdata == null) {
            event.disallow(AsyncPlayerPreLoginEvent.Result.KICK_OTHER, Language.USERDATA_FAILED_TO_LOAD);
            return;
        }
        // This timestamp is the starting point for the playtime that onLogOut adds on quit, so the
        // time between pre-login and join is counted too.
        userdata.setLastTimeJoined(System.currentTimeMillis());

        /*Record the player's client after a short delay*/
        Bukkit.getScheduler().runTaskLater(UHCF.getInstance(), new BukkitRunnable() {
            @Override
            public void run() {

                // Runs on the main thread 41 ticks after pre-login, giving the client integrations
                // time to detect the player.
                ClientType clientType = calculateClientOfPlayer(userdata.getUuid());
                userdata.getClientsPlayedOn().addClientLogin(clientType);
            }
        }, 41L);
    }

    private ClientType calculateClientOfPlayer(UUID playerId) {

        // Check the client integrations, falling back to OptiFine.
        if (LunarClientAPI.getInstance().isRunningLunarClient(playerId)) return ClientType.LUNAR;
        // Checked in order, Lunar first, so a player reported by both integrations is counted as
        // Lunar.
        if (CheatBreakerAPI.getInstance().isRunningCheatBreaker(playerId)) return ClientType.CHEATBREAKER;

        // Any player not detected by either integration is counted as OptiFine.
        return ClientType.OPTIFINE;
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onLogOut(PlayerQuitEvent event) {
        Player player = event.getPlayer();
        Userdata userdata = getUserdata(player);
        if (userdata == null) return;

        // Example: joined at 1,000,000 ms and quit at 1,600,000 ms adds 600,000 ms to the stored
        // playtime.
        long played = System.currentTimeMillis() - userdata.getLastTimeJoined();
        userdata.setPlayTime(played + userdata.getPlayTime());
        // Writes the file, moves the record to the offline map and drops it from the loaded map,
        // so the next pre-login reads it from disk again.
        this.saveUserdata(userdata, true);
    }

    /**
     * Returns the live map, not a copy, so changes made by callers affect the manager directly.
     */
    public Map<UUID, Userdata> getUserdata() {
        return userdata;
    }

    /**
     * Also the live map; because it is a ConcurrentHashMap, iterating it while it changes does not
     * throw ConcurrentModificationException.
     */
    public Map<UUID, Userdata> getOfflineUserdata() {
        return offlineUserdata;
    }
}
