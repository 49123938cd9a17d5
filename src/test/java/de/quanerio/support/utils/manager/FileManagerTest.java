/*
 * Checks how FileManager merges the stored config and commands files with its defaults, and that
 * it leaves an existing translation file untouched.
 */
package de.quanerio.support.utils.manager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.quanerio.support.PluginTest;
import de.quanerio.support.utils.enums.Commands;
import de.quanerio.support.utils.enums.Config;

import java.io.File;
import java.util.List;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;

class FileManagerTest extends PluginTest {

    @Test
    void storedValuesWinOverDefaults() throws Exception {
        // A new Server only sets Bukkit's server; the plug-in is not loaded, and FileManager is
        // called directly.
        new Server();
        // The stored file has no database section and one key, unknown, that no default names.
        write("plugins/SupportSystem/config.json", "{\"config\": {\"prefix\": \"P\"}, \"unknown\": 1}");
        write("plugins/SupportSystem/commands.json", "{\"support\": {\"command\": \"ticket\", \"aliases\": [\"t\"], \"mainPermission\": \"\"}}");
        FileManager.loadConfig();
        FileManager.loadCommands();

        assertEquals("P", Config.PREFIX.getString());
        // With the database section missing, the default host x is used and also written back to
        // the file.
        assertEquals("x", Config.DATABASE_HOST.getString());
        assertEquals("ticket", Commands.SUPPORT.getCommand());
        assertEquals(List.of("t"), Commands.SUPPORT.getAliases());
        String config = read("plugins/SupportSystem/config.json");
        assertTrue(config.contains("\"prefix\": \"P\""));
        assertTrue(config.contains("\"host\": \"x\""));
        // A stored section is kept whole, and keys that no default names are dropped
        assertFalse(config.contains("language"));
        assertFalse(config.contains("unknown"));
    }

    @Test
    void existingTranslationsAreLeftAlone() throws Exception {
        new Server();
        new File("plugins/SupportSystem/locale/en_US").mkdirs();
        // The existing file lacks fileVersion and every other default key, and it must still stay
        // as it is.
        write("plugins/SupportSystem/locale/en_US/translations.json", "{\"requestSend\": \"mine\"}");
        FileManager.createMessages();
        assertEquals("{\"requestSend\": \"mine\"}", read("plugins/SupportSystem/locale/en_US/translations.json"));
    }
}
