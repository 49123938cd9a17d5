/*
 * Checks that addPrefix puts the configured prefix and a space before a text, that an empty text
 * leaves no entry in the log, and that an empty prefix adds nothing.
 */
package de.quanerio.support.utils.tools;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.quanerio.support.PluginTest;
import de.quanerio.support.utils.manager.FileManager;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.junit.jupiter.api.Test;

class MsgTest extends PluginTest {

    @Test
    void prefixGoesBeforeNonEmptyTextsOnly() throws Exception {
        // A new Server gives a new console whose received list starts empty.
        new Server();
        write("plugins/SupportSystem/config.json", "{\"config\": {\"prefix\": \"P\"}}");
        FileManager.loadConfig();
        new Msg(Bukkit.getConsoleSender(), "text").addPrefix().send();
        new Msg(Bukkit.getConsoleSender(), "").addPrefix().send();

        write("plugins/SupportSystem/config.json", "{\"config\": {\"prefix\": \"\"}}");
        FileManager.loadConfig();
        new Msg(Bukkit.getConsoleSender(), "bare").addPrefix().send();
        assertEquals(List.of("P text", "bare"), Bukkit.getConsoleSender().received);
    }
}
