/*
 * Opens one JDBC connection to MySQL from the host, port, database, user and password in Config
 * and keeps it in a public field that isConnected and getConnection expose. connect has to run
 * before createTables, which only issues its two CREATE TABLE IF NOT EXISTS statements while that
 * field is non-null. disconnect closes the same connection. A failed connect logs to the console,
 * sets SupportMain.failedStartup and disables the plugin.
 */
package de.quanerio.support.utils.mysql;

import de.quanerio.support.SupportMain;
import de.quanerio.support.utils.enums.Config;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import org.bukkit.Bukkit;

public class MysqlManager {

    /**
     * Stays null until connect succeeds and is not cleared by disconnect.
     */
    public Connection connection;

    public void connect() {

        String host = Config.DATABASE_HOST.getString();
        String port = Config.DATABASE_PORT.getString();
        String database = Config.DATABASE_DATABASE.getString();
        String username = Config.DATABASE_USERNAME.getString();
        String password = Config.DATABASE_PASSWORD.getString();

        try {
            connection = DriverManager.getConnection("jdbc:mysql://" + host + ":" + port + "/" + database + "?autoReconnect=true&useUnicode=true&characterEncoding=UTF-8", username, password);
            Bukkit.getConsoleSender().sendMessage("§c[§6LOG§c] §aThe mysql has successfully established the connection.");
        } catch (SQLException e) {
            Bukkit.getConsoleSender().sendMessage("§c[§6LOG§c] §cThe mysql could not establish a connection. SHUTDOWN");

            // Set before the plugin is disabled so the startup code can tell the failure apart
            // from a normal disable.
            SupportMain.failedStartup = true;
            SupportMain.getSupportMain().getPluginLoader().disablePlugin(SupportMain.getSupportMain());
        }

    }

    public void disconnect() {

        try {
            connection.close();
            Bukkit.getConsoleSender().sendMessage("§c[§6LOG§c] §aThe mysql has successfully disconnected.");
        } catch (SQLException e) {
            Bukkit.getConsoleSender().sendMessage("§c[§6LOG§c] §cThe mysql could not disconnect any connection.");
        }

    }

    public boolean isConnected() {
        // Only checks that a connection was ever opened, so it stays true after disconnect.
        return connection != null;
    }


    public void createTables() {
        if (isConnected()) {

            try {
                // Each table has its own try block, so a failure on the first table still lets the
                // second one be created.
                PreparedStatement preparedStatement = getConnection().prepareStatement("CREATE TABLE IF NOT EXISTS support_pending_users (id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY," +
                        "minecraftName VARCHAR(90)," +
                        "uuid VARCHAR(90)," +
                        "createdAt TIMESTAMP DEFAULT NOW())");
                preparedStatement.executeUpdate();
                preparedStatement.close();
            } catch (SQLException e) {
                e.printStackTrace();
            }

            try {
                PreparedStatement preparedStatement = getConnection().prepareStatement("CREATE TABLE IF NOT EXISTS support_blocked_users (id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY," +
                        "minecraftName VARCHAR(90)," +
                        "uuid VARCHAR(90)," +
                        "blockedAt TIMESTAMP DEFAULT NOW())");
                preparedStatement.executeUpdate();
                preparedStatement.close();
            } catch (SQLException e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Returns the same object as the public field, or null before a successful connect.
     */
    public Connection getConnection() {
        return connection;
    }
}
