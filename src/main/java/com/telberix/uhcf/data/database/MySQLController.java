/*
 * Writes and reads the MySQL rows for players, player stats, factions, faction stats and faction
 * entry history. Each public method wraps an SQL string, the manager's connection pool and a
 * Callback in an UpdateBukkitRunnable or QueryBukkitRunnable. The callback's onPrepareStatement
 * binds the parameters, and the task then runs on the calling thread through run() or is scheduled
 * through runTaskAsynchronously. Inserts that span several tables are chained: each later insert
 * is started from the previous one's onSuccess, so rows are written in a fixed order. The static
 * prepare, executeQuery and executeUpdate helpers open and close JDBC objects around a function,
 * and the constructor publishes the single instance read by getInstance.
 */
package com.telberix.uhcf.data.database;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.data.configs.Config;
import com.telberix.uhcf.data.database.sql.functional.Callback;
import com.telberix.uhcf.data.database.sql.functional.ThrowableFunction;
import com.telberix.uhcf.data.database.sql.pool.ConnectionPool;
import com.telberix.uhcf.data.database.sql.runnables.QueryBukkitRunnable;
import com.telberix.uhcf.data.database.sql.runnables.UpdateBukkitRunnable;
import com.telberix.uhcf.data.database.sql.statement.CreationType;
import com.telberix.uhcf.data.userdata.type.Userdata;
import com.telberix.uhcf.factions.type.PlayerFaction;
import com.telberix.uhcf.utils.ManagerEnabler;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Objects;
import java.util.function.Consumer;

import org.bukkit.Bukkit;
import org.bukkit.event.Listener;

public class MySQLController implements Listener, ManagerEnabler {

    /**
     * Last constructed controller; it stays null until the constructor runs, and a second
     * construction replaces it.
     */
    private static MySQLController instance;
    /**
     * Supplies the connection pool handed to every task below and the creation list searched by
     * getTableNameByCreationType.
     */
    private final MySQLManager mySQLManager;

    /**
     * The instance is assigned before the manager is built, so getInstance already returns this
     * object while MySQLManager's constructor runs, although mySQLManager is still null at that
     * point.
     */
    public MySQLController() {
        instance = this;
        mySQLManager = new MySQLManager();
        Bukkit.getPluginManager().registerEvents(this, UHCF.getInstance());
    }

    @Override
    public void disable() {
    }

    /**
     * Writes a new player as two inserts: player_stats first, then players from the stats task's
     * onSuccess. With multiThreaded false, both inserts block the caller.
     */
    public void storeNewPlayerData(Userdata userdata, boolean multiThreaded) {

        // Built here but not run here; only the stats callback below starts it, so it never runs
        // unless that callback's onSuccess is reached.
        UpdateBukkitRunnable playersTable = new UpdateBukkitRunnable(this.mySQLManager.getPool(),
                "INSERT INTO players (fm_id, p_uuid, p_name, p_custom_prefix, p_name_color, p_first_time_joined, p_last_time_joined, p_web_already_registered, p_web_registration_code, p_web_time_code_created)" + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                new Callback<PreparedStatement, Integer, SQLException>() {

                    @Override
                    public void onFailure(SQLException thrown) {
                        thrown.printStackTrace();
                    }

                    @Override
                    public void onPrepareStatement(PreparedStatement statement) throws SQLException {
                        // fm_id comes from the configured SERVER_CONF_FACTIONS_MAP value, so the
                        // player row is tagged with the running server's setting rather than
                        // anything in Userdata.
                        statement.setInt(1, Config.SERVER_CONF_FACTIONS_MAP);
                        statement.setString(2, userdata.getUuid().toString());
                        statement.setString(3, userdata.getName());
                        statement.setString(4, userdata.getCustomPrefix());
                        statement.setString(5, userdata.getNameColor());
                        // The join times are bound as raw longs, while the registration-code time
                        // at parameter 10 is bound as a Timestamp, so the columns must accept
                        // those types.
                        statement.setLong(6, userdata.getFirstTimeJoined());
                        statement.setLong(7, userdata.getLastTimeJoined());
                        statement.setInt(8, userdata.getAlreadyRegistered());
                        statement.setString(9, userdata.getRegisterCode());
                        statement.setTimestamp(10, userdata.getTimestampCodeCreated());
                    }

                    @Override
                    public void onSuccess(Integer integer) throws SQLException {
                    }
                });

        // The insert is not tied to the player by any bound value; its row is matched only through
        // insert order.
        UpdateBukkitRunnable playerStatsTable = new UpdateBukkitRunnable(this.mySQLManager.getPool(),
                "INSERT INTO player_stats (ps_kills, ps_deaths, ps_kdr, ps_playtime, ps_reclaims_claimed, ps_ores_mined, ps_mobs_killed, ps_online)" + " VALUES (?, ?, ?, ?, ?, ?, ?, ?)",
                new Callback<PreparedStatement, Integer, SQLException>() {
                    @Override
                    public void onFailure(SQLException thrown) {
                    }

                    @Override
                    public void onPrepareStatement(PreparedStatement statement) throws SQLException {
                        statement.setInt(1, userdata.getKills());
                        statement.setInt(2, userdata.getDeaths());
                        statement.setDouble(3, userdata.getKdr());
                        statement.setLong(4, userdata.getPlayTime());
                        statement.setInt(5, userdata.getReclaimsClaimed());
                        statement.setInt(6, userdata.getMinedOres());
                        statement.setInt(7, userdata.getKilledMobs());
                        statement.setInt(8, userdata.getOnline());
                    }

                    @Override
                    public void onSuccess(Integer integer) throws SQLException {
                        // the players row takes the newest player_stats id, so it is inserted afterwards
                        playersTable.run();
                    }
                });
        // In the async case, only this first insert is handed to the scheduler; the players insert
        // is called with run() from inside its callback, so it executes on whichever thread
        // delivers that callback.
        if (multiThreaded) {
            playerStatsTable.runTaskAsynchronously(UHCF.getInstance());
        } else {
            playerStatsTable.run();
        }
    }

    /**
     * Runs three inserts in a fixed chain: entry history, then factions_stats, then factions. Each
     * one starts from the previous one's onSuccess.
     */
    public void storeNewFactionData(PlayerFaction playerFaction, Userdata leaderUserdata, boolean multiThreaded) {

        // fs_id is filled by the subquery with the highest factions_stats id, so this insert must
        // follow the stats insert. For example, if the stats insert just created fs_id 42 and no
        // other stats row was added in between, the faction row gets 42.
        UpdateBukkitRunnable factionsTable = new UpdateBukkitRunnable(this.mySQLManager.getPool(),
                "INSERT INTO factions (" +
                        "fs_id, " +
                        "fm_id, " +
                        "f_uuid, f_name, f_leader_uuid, f_leader_name, f_created_by_uuid, f_created_by_name, f_creation_date, f_deletion_date)" +
                        "VALUES ((SELECT MAX(fs_id) FROM factions_stats), ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                new Callback<PreparedStatement, Integer, SQLException>() {

                    @Override
                    public void onFailure(SQLException thrown) {
                        thrown.printStackTrace();
                    }

                    @Override
                    public void onPrepareStatement(PreparedStatement statement) throws SQLException {
                        // Because fs_id is supplied by the subquery, fm_id is the first
                        // placeholder and the nine bound values start here.
                        statement.setInt(1, Config.SERVER_CONF_FACTIONS_MAP);
                        statement.setString(2, playerFaction.getId().toString());
                        statement.setString(3, playerFaction.getName());
                        statement.setString(4, playerFaction.getLeader().getUuid().toString());
                        statement.setString(5, playerFaction.getLeader().getName());
                        statement.setString(6, playerFaction.getCreated_by_uuid().toString());
                        statement.setString(7, playerFaction.getCreated_by_name());
                        statement.setTimestamp(8, playerFaction.getCreation_date());
                        statement.setTimestamp(9, playerFaction.getDeleted_date());
                    }

                    @Override
                    public void onSuccess(Integer integer) throws SQLException {
                        UHCF.getInstance().getLogger().info("New faction insert success of faction: " + playerFaction.getName());
                    }
                });

        // Its column list puts fs_kdr between kills and deaths, so the KDR is bound as parameter 2
        // and deaths as parameter 3.
        UpdateBukkitRunnable factionsStats = new UpdateBukkitRunnable(this.mySQLManager.getPool(),
                "INSERT INTO factions_stats (fs_kills, fs_kdr, fs_deaths, fs_points, fs_times_raidable, fs_times_made_others_raidable, fs_koth_capped, fs_citadel_capped, fs_envoy_looted)" +
                        " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)",
                new Callback<PreparedStatement, Integer, SQLException>() {

                    @Override
                    public void onFailure(SQLException thrown) {
                        thrown.printStackTrace();
                    }

                    @Override
                    public void onPrepareStatement(PreparedStatement statement) throws SQLException {
                        statement.setInt(1, playerFaction.getKills());
                        statement.setDouble(2, playerFaction.getKDR());
                        statement.setInt(3, playerFaction.getDeaths());
                        statement.setInt(4, playerFaction.getPoints());
                        statement.setInt(5, playerFaction.getTimesRaidable());
                        statement.setInt(6, playerFaction.getTimesMadeOthersRaidable());
                        statement.setInt(7, playerFaction.getKoths_capped());
                        statement.setInt(8, playerFaction.getCitadels_capped());
                        statement.setInt(9, playerFaction.getMeteor_looted());
                    }

                    @Override
                    public void onSuccess(Integer integer) throws SQLException {
                        // Running the factions insert only after this insert has succeeded keeps
                        // MAX(fs_id) pointing at this faction's stats row.
                        factionsTable.run();
                    }
                });

        // First link of the chain. It needs the faction's and the leader's database ids to be
        // loaded already, because they are bound as f_id and p_id.
        UpdateBukkitRunnable entryHistoryTable = new UpdateBukkitRunnable(this.mySQLManager.getPool(),
                "INSERT INTO " + Config.MYSQL_TABLES_FACTION_ENTRY_HISTORY_NAME + " (" +
                        "f_id, " +
                        "p_id, " +
                        "feh_date_joined) VALUES (?, ?, ?);",
                new Callback<PreparedStatement, Integer, SQLException>() {

                    @Override
                    public void onFailure(SQLException thrown) {
                        thrown.printStackTrace();
                    }

                    @Override
                    public void onPrepareStatement(PreparedStatement statement) throws SQLException {
                        statement.setInt(1, playerFaction.getDatabaseId());
                        statement.setInt(2, leaderUserdata.getDatabaseId());
                        // The join time is taken when the statement is prepared, so an async run
                        // stamps the moment the worker executes, not the moment of the call.
                        statement.setTimestamp(3, new Timestamp(System.currentTimeMillis()));
                    }

                    @Override
                    public void onSuccess(Integer integer) {
                        factionsStats.run();
                    }
                });

        // Only the head of the chain is scheduled; both later inserts follow on the thread that
        // runs its callbacks.
        if (multiThreaded) {
            entryHistoryTable.runTaskAsynchronously(UHCF.getInstance());
        } else {
            entryHistoryTable.run();
        }
    }

    /**
     * Scheduled asynchronously. The WHERE clause matches on f_uuid alone, with no fm_id condition,
     * so every row with this faction uuid is renamed.
     */
    public void updateFactionName(PlayerFaction playerFaction) {
        new UpdateBukkitRunnable(this.mySQLManager.getPool(),
                "UPDATE "+Config.MYSQL_TABLES_FACTIONS_TABLE_NAME+" SET "+Config.MYSQL_TABLES_FACTIONS_TABLE_NAME+".f_name = ? WHERE "+Config.MYSQL_TABLES_FACTIONS_TABLE_NAME+".f_uuid = ?",
                new Callback<PreparedStatement, Integer, SQLException>() {
                    @Override
                    public void onFailure(SQLException thrown) {
                        thrown.printStackTrace();
                    }

                    @Override
                    public void onPrepareStatement(PreparedStatement statement) throws SQLException {
                        // The name is read when the statement is prepared, so the value written is
                        // the faction's name at execution time.
                        statement.setString(1, playerFaction.getName());
                        statement.setString(2, playerFaction.getId().toString());
                    }

                    @Override
                    public void onSuccess(Integer integer) throws SQLException {
                        UHCF.getInstance().getLogger().info("Succesfully updated name for faction '"+playerFaction.getName()+"'");
                    }
                }).runTaskAsynchronously(UHCF.getInstance());
    }

    /**
     * Runs with run(), so the calling thread waits for the update. Like updateFactionName, it
     * matches on f_uuid only.
     */
    public void updateFactionLeaderRecord(PlayerFaction playerFaction) {
        new UpdateBukkitRunnable(this.mySQLManager.getPool(),
                "UPDATE "+Config.MYSQL_TABLES_FACTIONS_TABLE_NAME+" SET "+Config.MYSQL_TABLES_FACTIONS_TABLE_NAME+".f_leader_uuid = ?, "+Config.MYSQL_TABLES_FACTIONS_TABLE_NAME+".f_leader_name = ? WHERE "+Config.MYSQL_TABLES_FACTIONS_TABLE_NAME+".f_uuid = ?",
                new Callback<PreparedStatement, Integer, SQLException>() {
                    @Override
                    public void onFailure(SQLException thrown) {
                        thrown.printStackTrace();
                    }

                    @Override
                    public void onPrepareStatement(PreparedStatement statement) throws SQLException {
                        statement.setString(1, playerFaction.getLeader().getUuid().toString());
                        statement.setString(2, playerFaction.getLeader().getName());
                        statement.setString(3, playerFaction.getId().toString());
                    }

                    @Override
                    public void onSuccess(Integer integer) throws SQLException {
                        UHCF.getInstance().getLogger().info("Succesfully update leader for faction '"+playerFaction.getName()+"'");
                    }
                }).run();
    }

    /**
     * First updates each member's entry-history rows one by one, then runs one joined UPDATE over
     * factions and faction stats. Every statement runs synchronously on the caller's thread.
     */
    public void saveFaction(PlayerFaction playerFaction) {
        // The multi-table UPDATE joins factions to faction stats on fs_id and sets columns in both
        // tables. The WHERE clause keeps it to the row with this faction uuid and the configured
        // fm_id.
        UpdateBukkitRunnable factionsUpdate = new UpdateBukkitRunnable(this.mySQLManager.getPool(),
                "UPDATE "+Config.MYSQL_TABLES_FACTIONS_TABLE_NAME+" " +
                        "RIGHT JOIN "+Config.MYSQL_TABLES_FACTION_STATS_NAME+" " +
                        "ON ("+Config.MYSQL_TABLES_FACTIONS_TABLE_NAME+".fs_id = "+Config.MYSQL_TABLES_FACTION_STATS_NAME+".fs_id) " +
                        "SET "+Config.MYSQL_TABLES_FACTIONS_TABLE_NAME+".f_name = ?, "+Config.MYSQL_TABLES_FACTIONS_TABLE_NAME+".f_leader_uuid = ?, "+Config.MYSQL_TABLES_FACTIONS_TABLE_NAME+".f_leader_name = ?, "+
                        ""+Config.MYSQL_TABLES_FACTION_STATS_NAME+".fs_total_points = ?, "+Config.MYSQL_TABLES_FACTION_STATS_NAME+".fs_total_kills = ?, "+Config.MYSQL_TABLES_FACTION_STATS_NAME+".fs_total_deaths = ?, "+Config.MYSQL_TABLES_FACTION_STATS_NAME+".fs_times_raidable = ?, "+
                        Config.MYSQL_TABLES_FACTION_STATS_NAME+".fs_times_made_others_raidable = ?, "+Config.MYSQL_TABLES_FACTION_STATS_NAME+".fs_koths_capped = ?, "+Config.MYSQL_TABLES_FACTION_STATS_NAME+".fs_citadels_capped = ?, "+
                        ""+Config.MYSQL_TABLES_FACTION_STATS_NAME+".fs_meteor_looted = ? WHERE "+
                        ""+Config.MYSQL_TABLES_FACTIONS_TABLE_NAME+".f_uuid = ? AND "+Config.MYSQL_TABLES_FACTIONS_TABLE_NAME+".fm_id = ?;",
                new Callback<PreparedStatement, Integer, SQLException>() {
                    @Override
                    public void onFailure(SQLException thrown) {
                        thrown.printStackTrace();
                    }

                    @Override
                    public void onPrepareStatement(PreparedStatement statement) throws SQLException {
                        statement.setString(1, playerFaction.getName());
                        statement.setString(2, playerFaction.getLeader().getUuid().toString());
                        statement.setString(3, playerFaction.getLeader().getName());

                        // The int counters are widened with setLong; the values are the same as
                        // with setInt.
                        statement.setLong(4, playerFaction.getPoints());
                        statement.setLong(5, playerFaction.getKills());
                        statement.setLong(6, playerFaction.getDeaths());
                        statement.setLong(7, playerFaction.getTimesRaidable());
                        statement.setLong(8, playerFaction.getTimesMadeOthersRaidable());
                        statement.setLong(9, playerFaction.getKoths_capped());
                        statement.setLong(10, playerFaction.getCitadels_capped());
                        statement.setLong(11, playerFaction.getMeteor_looted());

                        // The last two placeholders belong to the WHERE clause: parameter 12 is
                        // the faction uuid and parameter 13 is the configured map id.
                        statement.setString(12, playerFaction.getId().toString());
                        statement.setInt(13, Config.SERVER_CONF_FACTIONS_MAP);
                    }

                    @Override
                    public void onSuccess(Integer integer) throws SQLException {
                        UHCF.getInstance().getLogger().info("Succesfully saved factions data '"+playerFaction.getName()+ "'");
                    }
                });

        // Each member's update is created and run inside the loop, so all members are written
        // before the faction row, one statement at a time.
        playerFaction.getMembers().forEach((uuid, factionPlayer) -> {

            // The WHERE clause has no feh_date_left condition, so every history row for this
            // faction and player pair gets the same uuid and role, including rows for earlier,
            // already-closed memberships.
            new UpdateBukkitRunnable(this.mySQLManager.getPool(),
                    "UPDATE "+Config.MYSQL_TABLES_FACTION_ENTRY_HISTORY_NAME+" SET " +
                            ""+Config.MYSQL_TABLES_FACTION_ENTRY_HISTORY_NAME+".fp_uuid = ?, "+Config.MYSQL_TABLES_FACTION_ENTRY_HISTORY_NAME+".fp_faction_role = ? WHERE "+Config.MYSQL_TABLES_FACTION_ENTRY_HISTORY_NAME+".f_id = ? AND "+Config.MYSQL_TABLES_FACTION_ENTRY_HISTORY_NAME+".p_id = ?",
                    new Callback<PreparedStatement, Integer, SQLException>() {
                        @Override
                        public void onFailure(SQLException thrown) {
                            thrown.printStackTrace();
                        }

                        @Override
                        public void onPrepareStatement(PreparedStatement statement) throws SQLException {
                            // Each member updates only its own row, found by the faction's and its
                            // own database ids.
                            Userdata memberUserdata = factionPlayer.getPlayer() != null
                                    ? UHCF.getInstance().getUserdataManager().getUserdata(uuid)
                                    : UHCF.getInstance().getUserdataManager().getOfflineUserdata(uuid);
                            // The userdata lookup above chooses the online cache when getPlayer()
                            // is non-null and the offline lookup otherwise; it only supplies the
                            // p_id in parameter 4.
                            statement.setString(1, factionPlayer.getUuid().toString());
                            statement.setString(2, factionPlayer.getRole().getName());
                            statement.setInt(3, playerFaction.getDatabaseId());
                            statement.setInt(4, memberUserdata.getDatabaseId());
                        }

                        @Override
                        public void onSuccess(Integer integer) throws SQLException {
                            UHCF.getInstance().getLogger().info("Succesfully saved player factions data '"+factionPlayer.getName()+"'");
                        }
                    }).run();
        });

        // Runs last, after every member statement has returned.
        factionsUpdate.run();
    }

    /**
     * Opens a new membership row with no leave time, using the same SQL as the head of
     * storeNewFactionData's chain. The SQL does no duplicate check, so each call adds another row
     * for the pair.
     */
    public void insertFactionJoinHistory(PlayerFaction playerFaction, Userdata userdata) {
        new UpdateBukkitRunnable(this.mySQLManager.getPool(),
                "INSERT INTO " + Config.MYSQL_TABLES_FACTION_ENTRY_HISTORY_NAME + " (" +
                        "f_id, " +
                        "p_id, " +
                        "feh_date_joined) VALUES (?, ?, ?);",
                new Callback<PreparedStatement, Integer, SQLException>() {

                    @Override
                    public void onFailure(SQLException thrown) {
                        thrown.printStackTrace();
                    }

                    @Override
                    public void onPrepareStatement(PreparedStatement statement) throws SQLException {
                        statement.setInt(1, playerFaction.getDatabaseId());
                        statement.setInt(2, userdata.getDatabaseId());
                        statement.setTimestamp(3, new Timestamp(System.currentTimeMillis()));
                    }

                    @Override
                    public void onSuccess(Integer integer) {
                        UHCF.getInstance().getLogger().info("Succesfully saved faction join for '" + userdata.getName() + "'");
                    }
                }).run();
    }

    /**
     * Runs synchronously. It stamps the leave time on the entry-history rows that match this
     * faction id and player id and have no leave time yet.
     */
    public void updateFactionLeftHistory(PlayerFaction playerFaction, Userdata userdata) {
        // The IS NULL test closes only the currently open row. For example, after join, leave,
        // rejoin there are two rows; a second leave stamps only the newer one and keeps the first
        // leave time.
        new UpdateBukkitRunnable(this.mySQLManager.getPool(),
                "UPDATE " + Config.MYSQL_TABLES_FACTION_ENTRY_HISTORY_NAME + " SET " +
                        "" + Config.MYSQL_TABLES_FACTION_ENTRY_HISTORY_NAME + ".feh_date_left = ? WHERE " +
                        "" + Config.MYSQL_TABLES_FACTION_ENTRY_HISTORY_NAME + ".f_id = ? AND " +
                        "" + Config.MYSQL_TABLES_FACTION_ENTRY_HISTORY_NAME + ".p_id = ? AND " + Config.MYSQL_TABLES_FACTION_ENTRY_HISTORY_NAME + ".feh_date_left IS NULL",
                new Callback<PreparedStatement, Integer, SQLException>() {
                    @Override
                    public void onFailure(SQLException thrown) {
                        thrown.printStackTrace();
                    }

                    @Override
                    public void onPrepareStatement(PreparedStatement statement) throws SQLException {
                        // As with joins, the leave time is taken at prepare time.
                        statement.setTimestamp(1, new Timestamp(System.currentTimeMillis()));
                        statement.setInt(2, playerFaction.getDatabaseId());
                        statement.setInt(3, userdata.getDatabaseId());
                    }

                    @Override
                    public void onSuccess(Integer integer) throws SQLException {
                        UHCF.getInstance().getLogger().info("Succesfully saved  faction left for '" + userdata.getName() + "'");
                    }
                }).run();
    }

    /**
     * Scheduled asynchronously. It writes the code and its creation time to the players row found
     * by uuid, across all fm_id values.
     */
    public void updateRegistration(Userdata userdata) {
        new UpdateBukkitRunnable(this.mySQLManager.getPool(),
                "UPDATE "+Config.MYSQL_TABLES_PLAYER_TABLE_NAME+" SET "+Config.MYSQL_TABLES_PLAYER_TABLE_NAME+".p_web_registration_code = ?, "+Config.MYSQL_TABLES_PLAYER_TABLE_NAME+".p_web_time_code_created = ? WHERE "+Config.MYSQL_TABLES_PLAYER_TABLE_NAME+".p_uuid = ?;",
                new Callback<PreparedStatement, Integer, SQLException>() {

                    @Override
                    public void onFailure(SQLException thrown) {
                        thrown.printStackTrace();
                    }

                    @Override
                    public void onPrepareStatement(PreparedStatement statement) throws SQLException {
                        // Both values are read when the task runs, so a code changed before
                        // execution is written in its newer form.
                        statement.setString(1, userdata.getRegisterCode());
                        statement.setTimestamp(2, userdata.getTimestampCodeCreated());
                        statement.setString(3, userdata.getUuid().toString());
                    }

                    @Override
                    public void onSuccess(Integer integer) {
                        UHCF.getInstance().getLogger().info("New player registration code created succesfully!");
                    }
                }).runTaskAsynchronously(UHCF.getInstance());
    }

    /**
     * Looks up the stored web registration code for the player and passes it to the consumer. The
     * consumer receives null when the query fails with an SQLException.
     */
    public void getRegistrationCode(Userdata userdata, Consumer<String> callback) {
        try {
            // Creating the query task can throw IllegalAccessException; in that case it is printed
            // below and the consumer is never called.
            new QueryBukkitRunnable(this.mySQLManager.getPool(),
                    "SELECT p_web_registration_code FROM "+Config.MYSQL_TABLES_PLAYER_TABLE_NAME+" WHERE p_uuid = ?",
                    new Callback<PreparedStatement, ResultSet, SQLException>() {
                        @Override
                        public void onFailure(SQLException thrown) {
                            // Null is the failure signal, so consumers must treat null as "no code
                            // available".
                            callback.accept(null);
                        }

                        @Override
                        public void onPrepareStatement(PreparedStatement statement) throws SQLException {
                            statement.setString(1, userdata.getUuid().toString());
                        }

                        @Override
                        public void onSuccess(ResultSet result) throws SQLException {
                            // Reads the column straight from the ResultSet handed to onSuccess,
                            // without advancing the cursor here.
                            callback.accept(result.getString("p_web_registration_code"));
                        }
                    }).runTaskAsynchronously(UHCF.getInstance());
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the table name of the first creation entry whose type equals the argument; with
     * duplicates, the first one wins. If none matches, orElse yields null and requireNonNull
     * throws NullPointerException.
     */
    public String getTableNameByCreationType(CreationType creationType) {
        return Objects.requireNonNull(this.mySQLManager.getCreationList().stream().filter(creation -> creation.getCreationType().equals(creationType)).findFirst().orElse(null)).getTableName();
    }

    /**
     * Borrows a connection, prepares the SQL with generated keys enabled, and returns the
     * function's result. The statement and connection are closed by try-with-resources when the
     * method returns or throws, so the function must finish using the statement before returning.
     */
    public static <R> R prepare(ConnectionPool connectionPool, String sql, ThrowableFunction<? super PreparedStatement, ? extends R, ? extends SQLException> function) throws SQLException {
        try (Connection connection = connectionPool.getConnection();
             PreparedStatement statement = connection.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS)) {
            // The unchecked cast only narrows the wildcard result type back to R; no conversion
            // takes place.
            return (R)function.apply(statement);
        }
    }

    /**
     * Executes the query and applies the function to the rows. The ResultSet is closed as soon as
     * the function returns, so the result must not be the ResultSet or anything still reading from
     * it.
     */
    public static <R> R executeQuery(PreparedStatement statement, ThrowableFunction<? super ResultSet, ? extends R, ? extends SQLException> function) throws SQLException {
        try (ResultSet resultSet = statement.executeQuery()) {
            return (R)function.apply(resultSet);
        }
    }

    /**
     * Returns the affected-row count and always closes the statement, even when the update throws,
     * so the statement cannot be reused afterwards.
     */
    public static int executeUpdate(PreparedStatement statement) throws SQLException {
        try {
            return statement.executeUpdate();
        } finally {
            // Inside prepare this statement is closed a second time by try-with-resources; JDBC
            // defines closing an already-closed statement as having no effect.
            statement.close();
        }
    }

    /**
     * Returns null if no controller has been constructed yet.
     */
    public static MySQLController getInstance() {
        return instance;
    }
}
