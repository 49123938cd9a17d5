/*
 * Checks the chat, join and quit listeners: a support chat stays between its two partners, a team
 * member who joins gets the list of open requests, and leaving ends the chat.
 */
package de.quanerio.support.listener;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.quanerio.support.PluginTest;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class ListenerTest extends PluginTest {

    @Test
    void privateChatReachesThePartnersAlone() throws Exception {
        start();
        Player alice = join("Alice");
        Player bob = join("Bob support.team");
        Player carol = join("Carol");
        type("chat Alice /support");
        type("chat Bob /support accept Alice");
        type("chat Alice my question");
        type("chat Bob my answer");
        // Carol's public chat should still reach both partners while they chat privately.
        type("chat Carol in public");

        for (Player partner : new Player[]{alice, bob}) {
            // The line breaks on both sides make sure each is a whole message; the team member's
            // line carries "(Team)".
            assertTrue(received(partner).contains("\nSUPPORT » Alice: my question\n"));
            assertTrue(received(partner).contains("\nSUPPORT » (Team) Bob: my answer\n"));
            assertTrue(received(partner).contains("<Carol> in public"));
        }
        // Carol sees neither private message.
        assertFalse(received(carol).contains("my "));
        // Alice's private message is not also sent as public chat.
        assertFalse(received(alice).contains("<Alice>"));
    }

    @Test
    void joinReminderListsTheOpenRequests() throws Exception {
        // Set before start, since the config is only written there.
        config.put("allowOfflineRequests", true);
        start();
        Player bob = join("Bob support.team");
        // With no requests, the team member still gets a message and the sound; Bob then leaves so
        // his next join triggers the reminder again.
        assertTrue(received(bob).contains("There are currently no support requests"));
        assertTrue(bob.received.contains("sound ENTITY_CAT_HURT"));
        type("quit Bob");

        join("Alice");
        join("Carol");
        join("Dave");
        type("chat Alice /support");
        type("chat Carol /support");
        type("chat Dave /support");
        type("quit Carol");
        Player eve = join("Eve");
        bob = join("Bob support.team");

        // Three open requests, of which Carol's is offline; only the online requesters get a click
        // entry, joined by ", ".
        assertTrue(received(bob).contains("There are still 3 uncompleted Support requests!"));
        assertTrue(received(bob).contains("[Start chat] [click: /support accept Alice], [Start chat] [click: /support accept Dave]\n"));
        assertFalse(received(bob).contains("accept Carol"));
        assertTrue(received(bob).contains("of which are 1 offline!"));
        // Eve has no team permission and gets nothing, not even the sound.
        assertTrue(eve.received.isEmpty());
    }

    @Test
    void quitEndsTheChatAndTellsThePartner() throws Exception {
        start();
        join("Alice");
        Player bob = join("Bob support.team");
        Player carol = join("Carol");
        type("chat Alice /support");
        type("chat Bob /support accept Alice");
        type("quit Alice");

        // Alice leaving closes the chat, and Bob's next chat is public again and reaches Carol.
        assertTrue(received(bob).contains("The chat with Alice has been closed because the player has left the server."));
        type("chat Bob back in public");
        assertTrue(received(carol).contains("<Bob> back in public"));
    }
}
