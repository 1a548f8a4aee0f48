/*
 * Reads table definitions from the MYSQL.TABLES section of the plugin's MySQL config, records each
 * one as a Creation and runs its query at once through a pooled connection. The constructor builds
 * the pool, the list and the userdata map before loading tables, because each table query borrows
 * a connection from the pool. A missing section or a failed query shuts the server down.
 */
package com.telberix.uhcf.data.database;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.data.database.sql.pool.ConnectionPool;
import com.telberix.uhcf.data.database.sql.statement.Creation;
import com.telberix.uhcf.data.database.sql.statement.CreationType;
import com.telberix.uhcf.data.userdata.type.Userdata;
import com.telberix.uhcf.utils.Color;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.configuration.ConfigurationSection;

public class MySQLManager {

    private final ConnectionPool pool;
    private final List<Creation> creationList;
    /**
     * Keyed by player UUID and backed by a ConcurrentHashMap so several threads can share it;
     * nothing in this class adds entries.
     */
    protected final Map<UUID, Userdata> userdata;

    public MySQLManager() {
        this.pool = new ConnectionPool(100);
        this.creationList = new ArrayList<>();
        this.userdata = new ConcurrentHashMap<>();

        this.loadCreationTables();
    }

    private void loadCreationTables()
    {
        ConfigurationSection creationSection = UHCF.getInstance().getMysqlFile().getConfigurationSection("MYSQL.TABLES");

        // Without the section no table can be defined, so the server is stopped and loading
        // returns early.
        if(creationSection == null){
            UHCF.getInstance().log("TABLES COULD NOT BEEN CREATED! CLASS MySQLManager");
            Bukkit.shutdown();
            return;
        }

        // getKeys(false) yields only the direct children, one per table; for keys A and B this
        // builds two Creations and runs two queries.
        creationSection.getKeys(false).forEach(table -> {
            String tableName = creationSection.getString(table + ".NAME");
            String tableQType = creationSection.getString(table + ".TYPE");
            String tableQuery = creationSection.getString(table + ".QUERY");

            Creation creation = new Creation();
            creation.setTableName(tableName);
            creation.setCreationType(CreationType.getByName(tableQType));
            creation.setQueryToExecute(tableQuery);
            this.creationList.add(creation);

            // QUERY runs verbatim and the name only labels error messages; nothing is rethrown, so
            // the loop still tries later tables.
            this.createTableIfNotExists(tableName, tableQuery);
        });

        // Counts the keys read, not the queries that succeeded.
        UHCF.getInstance().log(Color.translate("&7- Loaded &b<number> &7mysql tables.".replace("<number>", "" + creationSection.getKeys(false).size())));
    }

    /**
     * A failing query logs, prints the error and shuts the server down. Failing to get a
     * connection does the same.
     */
    private void createTableIfNotExists(String tableName, String tableQuery){
        // The outer catch covers borrowing or closing the connection; the inner one covers
        // preparing or running the query.
        try (Connection connection = pool.getConnection()){
            try(PreparedStatement statement = connection.prepareStatement(tableQuery)){
                statement.execute();
            }catch (SQLException ex){
                UHCF.getInstance().getLogger().severe("ERROR AT CREATING <tableName> TABLE".replace("<tableName>", tableName));
                ex.printStackTrace();
                Bukkit.shutdown();
            }
        }catch (SQLException e){
            UHCF.getInstance().getLogger().severe("ERROR AT CREATING <tableName> TABLE".replace("<tableName>", tableName));
            e.printStackTrace();
            Bukkit.shutdown();
        }
    }

    public ConnectionPool getPool() {
        return pool;
    }

    public List<Creation> getCreationList() {
        return creationList;
    }

    public Map<UUID, Userdata> getUserdata() {
        return userdata;
    }
}
