/*
 * Checks that, with autoReminderSeconds at 1, the reminder repeats to team members who are not in
 * a chat and lists only the online requesters.
 */
package de.quanerio.support.utils.reminder;

import static org.junit.jupiter.api.Assertions.assertEquals;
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
        join("Erin");
        Player bob = join("Bob support.team");
        Player carol = join("Carol support.team");
        // Three requests; Erin leaves and Bob accepts Alice, which leaves Dave online and Erin
        // offline: 2 open requests, 1 of them offline.
        type("chat Alice /support");
        type("chat Dave /support");
        type("chat Erin /support");
        type("quit Erin");
        type("chat Bob /support accept Alice");
        String translations = "plugins/SupportSystem/locale/en_US/translations.json";
        // The translation is edited on disk without a reload, and the last reminder must show the
        // edited text.
        write(translations, read(translations).replace("\"%NEED_HELP_PLAYERS%\"", "\"Waiting for help: %NEED_HELP_PLAYERS%\""));
        // Cleared so that only reminders sent from here on count.
        bob.received.clear();
        carol.received.clear();

        // Two runs, so that the first one has reached every team member
        long end = System.currentTimeMillis() + 5000;
        // Polls every 100 ms for up to five seconds until Carol has two such reminders.
        while (carol.received.stream().filter(text -> text.contains("There are still 2 uncompleted")).count() < 2 && System.currentTimeMillis() < end)
            Thread.sleep(100);
        // The newest reminder Carol got.
        String reminder = carol.received.stream().filter(text -> text.contains("uncompleted")).reduce((first, last) -> last).get();
        assertTrue(reminder.contains("Waiting for help: [Start chat] [click: /support accept Dave]\n"));
        // With the limit -1, the split gives 2 parts exactly when the phrase occurs once.
        assertEquals(2, reminder.split("of which are 1 offline!", -1).length);
        assertTrue(carol.received.contains("sound ENTITY_CAT_HURT"));
        // Bob is chatting with Alice and gets no reminder.
        assertFalse(received(bob).contains("uncompleted"));
    }
}
