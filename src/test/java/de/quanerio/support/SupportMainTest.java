/*
 * Checks enabling: a start with no tables must create them, write the default files, report
 * success and answer the command under each label, while old translations or an unreachable
 * database must leave the plug-in disabled.
 */
package de.quanerio.support;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.sql.Connection;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.Test;

class SupportMainTest extends PluginTest {

    @Test
    void enableWritesFilesCreatesTablesAndRegistersTheCommand() throws Exception {
        try (Connection connection = connect()) {
            // Both tables are dropped so enabling has to create them; the empty names lists below
            // then prove they exist.
            connection.createStatement().executeUpdate("DROP TABLE IF EXISTS support_pending_users, support_blocked_users");
        }
        start();

        assertTrue(console().contains("SupportSystem v1.0 was successfully started."));
        assertTrue(read("plugins/SupportSystem/commands.json").contains("\"hilfe\""));
        assertTrue(read("plugins/SupportSystem/locale/en_US/translations.json").contains("\"fileVersion\": \"1.1\""));
        assertTrue(names("support_pending_users").isEmpty());
        assertTrue(names("support_blocked_users").isEmpty());
        for (String label : new String[]{"support", "hilfe", "help"}) {
            // Cleared before each label so the help text checked must come from that label's own
            // dispatch.
            Bukkit.getConsoleSender().received.clear();
            type("/" + label + " help");
            assertTrue(console().contains("/support accept <name>"), label);
        }
    }

    @Test
    void oldTranslationsOrNoDatabaseStopThePlugin() throws Exception {
        new File("plugins/SupportSystem/locale/en_US").mkdirs();
        write("plugins/SupportSystem/locale/en_US/translations.json", "{\"fileVersion\": \"1.0\"}");
        start();
        assertTrue(console().contains("was not successfully started"));
        assertFalse(plugin.isEnabled());

        stop();
        // clean resets the database map to its defaults, so the wrong port has to be set after it.
        clean();
        // Nothing listens on port 1, so the connection at enable fails.
        database.put("port", "1");
        start();
        assertTrue(console().contains("The mysql could not establish a connection. SHUTDOWN"));
        assertFalse(console().contains("was successfully started"));
        assertFalse(plugin.isEnabled());
    }
}
