package com.telberix.uhcf.data.database.sql.pool;

import com.telberix.uhcf.data.configs.Config;
import com.zaxxer.hikari.HikariDataSource;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Manages the pooling connections to the remote source.
 */
public final class ConnectionPool {

    /**
     * The core object in which all pooling is established.
     */

    private final HikariDataSource dataSource;

    /**
     * Ease of use class that manages the connection pool.
     *
     * @param maxPoolSize the amount of maximum queued connections.
     */

    public ConnectionPool(int maxPoolSize) {
        this.dataSource = new HikariDataSource();

        //Setting up the max pool size for our connections.
        dataSource.setMaximumPoolSize(maxPoolSize);


        // Hikari creates this class by name and applies each property below, so the MySQL driver
        // must be on the classpath.
        dataSource.setDataSourceClassName("com.mysql.jdbc.jdbc2.optional.MysqlDataSource");
        dataSource.addDataSourceProperty("serverName", Config.MYSQL_CONNECTION_HOST);
        dataSource.addDataSourceProperty("port", Config.MYSQL_CONNECTION_PORT);
        dataSource.addDataSourceProperty("databaseName", Config.MYSQL_CONNECTION_DBNAME);
        dataSource.addDataSourceProperty("user", Config.MYSQL_CONNECTION_USER);
        final String password = Config.MYSQL_CONNECTION_PASS;

        // The value no_pass, in any letter case, means no password property is set.
        if (!(password.equalsIgnoreCase("no_pass"))) {
            dataSource.addDataSourceProperty("password", password);
        }
        dataSource.addDataSourceProperty("useSSL", false);
    }

    /**
     * Accepts null. Close failures are printed, not thrown. For a pooled connection, close hands
     * it back to the pool.
     */
    public void closeConnection(Connection connection) {
        if (connection != null) {
            try {
                connection.close();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Key method to carry out the repetitive task of retrieving connections from
     * a pool.
     *
     * @return A connection that can be pulled against the remote source.
     * @throws SQLException If no connection could be obtained.
     */

    public Connection getConnection() throws SQLException {
        return dataSource.getConnection();
    }

    /**
     * Shuts the whole pool down. Later getConnection calls fail.
     */
    public void close() {
        dataSource.close();
    }
}
