/*
 * Runs one SQL update as a BukkitRunnable with an optional Callback. The constructor rejects a
 * null pool or statement. run borrows a connection and hands the pool, the SQL and a lambda to
 * MySQLController.prepare; the lambda records the prepared statement and, if a callback is set,
 * calls onPrepareStatement and then onSuccess with the update count. A false result from prepare,
 * or any SQLException, goes to onFailure, and the finally block closes whatever statement and
 * connection were obtained.
 */
package com.telberix.uhcf.data.database.sql.runnables;

import com.telberix.uhcf.data.database.MySQLController;
import com.telberix.uhcf.data.database.sql.framework.PreparedStatementObj;
import com.telberix.uhcf.data.database.sql.functional.Callback;
import com.telberix.uhcf.data.database.sql.pool.ConnectionPool;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import org.bukkit.scheduler.BukkitRunnable;

public class UpdateBukkitRunnable extends BukkitRunnable {

    private final ConnectionPool connectionPool;
    private final String statement;
    /**
     * May be null; each use is guarded.
     */
    private final Callback<PreparedStatement, Integer, SQLException> callback;

    public UpdateBukkitRunnable(ConnectionPool connectionPool, String statement, Callback<PreparedStatement, Integer, SQLException> callback) {
        if (connectionPool == null) {
            throw new IllegalArgumentException("ConnectionPool is null");
        }
        if (statement == null) {
            throw new IllegalArgumentException("Statement is null");
        }

        this.connectionPool = connectionPool;
        this.statement = statement;
        this.callback = callback;
    }

    @Override
    public void run() {
        Connection connection = null;
        // A lambda can only capture effectively final locals, so this holder lets the lambda pass
        // the statement out to the finally block.
        PreparedStatementObj preparedStatementObj = new PreparedStatementObj(null);
        try {
            connection = this.connectionPool.getConnection();
            boolean success = MySQLController.prepare(this.connectionPool, this.statement, statement -> {
                preparedStatementObj.setPreparedStatement(statement);
                // With no callback, neither hook nor executeUpdate runs here, and the lambda still
                // returns true.
                if (this.callback != null) {
                    this.callback.onPrepareStatement(statement);
                    this.callback.onSuccess(MySQLController.executeUpdate(statement));
                }
                return true;
            });
            // A false result is turned into an empty SQLException so it takes the same path to
            // onFailure.
            if (!success) {
                throw new SQLException();
            }
        } catch (SQLException e) {
            if (this.callback != null) {
                this.callback.onFailure(e);
            }
        } finally {
            // The statement is non-null only if the lambda ran; close errors are printed, not
            // rethrown, so the connection below still gets closed.
            if (preparedStatementObj.getPreparedStatement() != null) {
                try {
                    preparedStatementObj.getPreparedStatement().close();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
            if (connection != null) {
                try {
                    connection.close();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
