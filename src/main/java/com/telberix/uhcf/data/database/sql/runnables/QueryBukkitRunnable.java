/*
 * Runs one query through the connection pool when the scheduler calls run() and reports to a
 * three-part callback. onPrepareStatement binds parameters, onSuccess reads the first row, and
 * onFailure gets any SQLException, including the one raised for an empty result.
 */
package com.telberix.uhcf.data.database.sql.runnables;

import com.telberix.uhcf.data.database.MySQLController;
import com.telberix.uhcf.data.database.sql.functional.Callback;
import com.telberix.uhcf.data.database.sql.pool.ConnectionPool;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.bukkit.scheduler.BukkitRunnable;

/**
 * Runs one query when scheduled and hands the result set, already on its first row, to the
 * callback. An empty result or an SQL error reaches onFailure.
 */
public class QueryBukkitRunnable extends BukkitRunnable {

    private final ConnectionPool connectionPool;
    private final String statement;
    private final Callback<PreparedStatement, ResultSet, SQLException> callback;

    /**
     * A null pool or null SQL text is rejected at construction with IllegalAccessException, a
     * checked exception that every caller must handle.
     */
    public QueryBukkitRunnable(ConnectionPool connectionPool, String statement, Callback<PreparedStatement, ResultSet, SQLException> callback) throws IllegalAccessException {
        if (connectionPool == null) {
            throw new IllegalAccessException("ConnectionPool is null");
        }
        if (statement == null) {
            throw new IllegalAccessException("Statement is null");
        }

        this.connectionPool = connectionPool;
        this.statement = statement;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            // Inside this lambda, statement is the PreparedStatement built from the SQL text, and
            // it shadows the field of the same name.
            MySQLController.prepare(this.connectionPool, this.statement, statement -> {
                // Parameters must be bound here, before executeQuery runs.
                this.callback.onPrepareStatement(statement);
                return MySQLController.executeQuery(statement, resultSet -> {
                    // The cursor starts before the first row; next() moves onto it, so onSuccess
                    // can read columns directly without calling next itself.
                    if (!resultSet.next()) throw new SQLException("No row found");
                    this.callback.onSuccess(resultSet);
                    return true;
                });
            });
        } catch (SQLException e) {
            this.callback.onFailure(e);
        }
    }
}
