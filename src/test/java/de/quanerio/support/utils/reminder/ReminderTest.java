package de.quanerio.support.utils.reminder;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.quanerio.support.PluginTest;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class ReminderTest extends PluginTest {

    @Test
    void remindsTeamMembersWhoAreNotChatting() throws Exception {
        config.put("autoReminderSeconds", 1);
        start();
        join("Alice");
        join("Dave");
        Player bob = join("Bob support.team");
        Player carol = join("Carol support.team");
        type("chat Alice /support");
        type("chat Dave /support");
        type("chat Bob /support accept Alice");
        bob.received.clear();
        carol.received.clear();

        // Two runs, so that the first one has reached every team member
        long end = System.currentTimeMillis() + 5000;
        while (carol.received.stream().filter(text -> text.contains("There are still 1 uncompleted")).count() < 2 && System.currentTimeMillis() < end)
            Thread.sleep(100);
        assertTrue(received(carol).contains("[click: /support accept Dave]"));
        assertTrue(carol.received.contains("sound ENTITY_CAT_HURT"));
        assertFalse(received(bob).contains("uncompleted"));
    }
}
