/*
 * Base for the plug-in tests. Before each test, clean empties the plugins folder, refills config
 * and database with defaults and deletes the rows of both support tables. A test then edits the
 * maps and calls start, which writes them into config.json and enables the plug-in in a new
 * Server. The test drives the plug-in with type and join and reads results back through received,
 * console and names. Edits to the maps count only when made before start, because the file is
 * written there once.
 */
package de.quanerio.support;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minidev.json.JSONObject;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/**
 * Runs SupportSystem as the stand-in server does: enabled from target/classes in its own class
 * loader, in the scratch folder that surefire works in, against the MariaDB named by SUPPORT_DB_*.
 */
public abstract class PluginTest {

    /**
     * Written as the config section of config.json by start; a test changes an entry, such as
     * autoReminderSeconds, before calling start.
     */
    protected final Map<String, Object> config = new LinkedHashMap<>();
    protected final Map<String, Object> database = new LinkedHashMap<>();
    /**
     * Null until start runs, which tests that call FileManager or Msg directly never do, so stop
     * then skips disabling.
     */
    protected Server server;
    protected JavaPlugin plugin;

    @BeforeEach
    void clean() throws Exception {
        // Relative to the working directory, so each test begins with no config, commands or
        // translation files and the plug-in writes its own on enable.
        delete(new File("plugins"));
        new File("plugins/SupportSystem").mkdirs();
        config.put("prefix", "§6§lSupportSystem §8»§7");
        config.put("language", "en_US");
        // ReminderTest raises this to 1 to receive reminders.
        config.put("autoReminderSeconds", 0);
        config.put("useReminderSound", true);
        config.put("reminderMessageSound", "ENTITY_CAT_HURT");
        config.put("showReminderOnJoin", true);
        config.put("allowOfflineRequests", false);
        // Each connection setting comes from its SUPPORT_DB_ environment variable when that is
        // set, else from the fallback.
        database.put("host", setting("SUPPORT_DB_HOST", "localhost"));
        database.put("port", setting("SUPPORT_DB_PORT", "3306"));
        database.put("database", setting("SUPPORT_DB_NAME", "support"));
        database.put("username", setting("SUPPORT_DB_USER", "support"));
        database.put("password", setting("SUPPORT_DB_PASSWORD", "support"));
        // One connection per table, so a failure on the first table does not skip the second. A
        // missing table before the first start and a database that cannot be reached both end in
        // the ignored SQLException.
        for (String table : new String[]{"support_pending_users", "support_blocked_users"}) {
            try (Connection connection = connect()) {
                // Only rows are removed, so the tables stay in place for the next start.
                connection.createStatement().executeUpdate("DELETE FROM " + table);
            } catch (SQLException missingBeforeFirstStart) {
            }
        }
    }

    @AfterEach
    void stop() {
        if (server != null)
            server.stop();
    }

    private static String setting(String name, String fallback) {
        return System.getenv().getOrDefault(name, fallback);
    }

    /**
     * Children go first, since File.delete does not remove a directory that still has entries; a
     * plain file or a missing path gives null children, and every delete result is ignored.
     */
    protected static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null)
            for (File child : children)
                delete(child);
        file.delete();
    }

    protected static void write(String path, String text) throws Exception {
        Files.writeString(new File(path).toPath(), text, StandardCharsets.UTF_8);
    }

    protected static String read(String path) throws Exception {
        return Files.readString(new File(path).toPath(), StandardCharsets.UTF_8);
    }

    /**
     * Writes config.json from config and database, then enables the plug-in.
     */
    protected void start() throws Exception {
        write("plugins/SupportSystem/config.json", new JSONObject(Map.of("config", config, "database", database)).toJSONString());
        server = new Server();
        // load enables the plug-in before it returns, so start-up messages are already in
        // console() when start ends.
        plugin = server.load(new File("../classes"));
    }

    protected Connection connect() throws SQLException {
        // Built from the database map at call time, so a port or host a test changed applies here
        // too.
        return DriverManager.getConnection("jdbc:mysql://" + database.get("host") + ":" + database.get("port") + "/" + database.get("database"), (String) database.get("username"), (String) database.get("password"));
    }

    protected List<String> names(String table) throws SQLException {
        List<String> names = new ArrayList<>();
        try (Connection connection = connect()) {
            // Ordered by id so the list follows the order the rows were stored in, which the tests
            // compare with assertEquals.
            ResultSet rs = connection.createStatement().executeQuery("SELECT minecraftName FROM " + table + " ORDER BY id");
            while (rs.next())
                names.add(rs.getString(1));
        }
        return names;
    }

    /**
     * A console line, such as "join Bob support.team" or "chat Bob /support accept Alice".
     */
    protected void type(String line) {
        server.type(line);
    }

    protected Player join(String nameAndPermissions) {
        type("join " + nameAndPermissions);
        // The first word is the name and the rest are permissions; Server looks the name up
        // ignoring letter case.
        return Bukkit.getPlayer(nameAndPermissions.split(" ")[0]);
    }

    /**
     * Everything the player received so far, one message a line.
     */
    protected static String received(Player player) {
        // Joined with line breaks so a test can match several messages in a row, as
        // helpListsTheCommands does.
        return String.join("\n", player.received);
    }

    protected static String console() {
        // Each start makes a new Server with its own console, so this holds only what came after
        // the last start, unless a test clears it.
        return String.join("\n", Bukkit.getConsoleSender().received);
    }
}
