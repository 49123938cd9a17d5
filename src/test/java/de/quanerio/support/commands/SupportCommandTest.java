/*
 * Drives the support command as players and the console. Each test starts the plug-in with Alice
 * joined without permissions, and team members join with support.team. A chat line starting with a
 * slash runs as that player, while a bare /support line runs as the console. Assertions check the
 * message texts and the rows of support_pending_users and support_blocked_users.
 */
package de.quanerio.support.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.quanerio.support.PluginTest;

import java.util.List;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SupportCommandTest extends PluginTest {

    private Player alice;

    @BeforeEach
    void startWithAlice() throws Exception {
        start();
        alice = join("Alice");
    }

    @Test
    void requestReachesEveryTeamMember() throws Exception {
        Player bob = join("Bob support.team");
        Player carol = join("Carol support.team");
        type("chat Alice /support");

        // One request gives exactly one stored row, and every team member online gets the
        // clickable line, logged as text with its click command.
        assertEquals(List.of("Alice"), names("support_pending_users"));
        assertTrue(received(alice).contains("SupportSystem » Team members have been informed"));
        for (Player team : new Player[]{bob, carol}) {
            assertTrue(received(team).contains("SupportSystem » Alice need Help! [Start chat] [click: /support accept Alice]"));
            // received holds played sounds as whole entries such as "sound ENTITY_CAT_HURT", so
            // the list itself is searched rather than the joined text; the name is the
            // reminderMessageSound set in PluginTest.
            assertTrue(team.received.contains("sound ENTITY_CAT_HURT"));
        }
    }

    @Test
    void requestRefusals() throws Exception {
        // No team member is online yet, so the request is refused and no row is stored.
        type("chat Alice /support");
        assertTrue(received(alice).contains("There is no team member online right now"));
        assertTrue(names("support_pending_users").isEmpty());

        Player bob = join("Bob support.team");
        // A team member cannot open a request.
        type("chat Bob /support");
        assertTrue(received(bob).contains("because you are a staff"));

        type("chat Alice /support");
        // The second request is refused, and the table still holds the one row.
        type("chat Alice /support");
        assertTrue(received(alice).contains("You have already sent a request"));
        assertEquals(List.of("Alice"), names("support_pending_users"));

        Player dave = join("Dave");
        // Blocked from the console, with no player sending the command.
        type("/support block Dave");
        // A blocked player's request is refused and stores no row.
        type("chat Dave /support");
        assertTrue(received(dave).contains("You have been locked out of support"));
        assertEquals(List.of("Alice"), names("support_pending_users"));

        // The console, which is no player, asks for support; it must not get a message containing
        // "internal error".
        type("/support");
        assertFalse(console().contains("internal error"));
    }

    @Test
    void acceptOpensTheChatForBoth() throws Exception {
        Player bob = join("Bob support.team");
        type("chat Alice /support");
        // The name in other letter case finds Alice, and the chat is kept under her own name
        type("chat Bob /support accept alice");

        // Accepting removes the pending row.
        assertTrue(names("support_pending_users").isEmpty());
        assertTrue(received(alice).contains("You're now in a chat with Bob!"));
        assertTrue(received(bob).contains("You're now in a chat with Alice!"));
        // The requester hears BLOCK_NOTE_BLOCK_PLING, a sound that the config written in
        // PluginTest does not set.
        assertTrue(alice.received.contains("sound BLOCK_NOTE_BLOCK_PLING"));
        type("chat Alice /support close");
        assertTrue(received(bob).contains("The chat with Alice has been closed."));
    }

    @Test
    void acceptRefusals() throws Exception {
        Player bob = join("Bob support.team");
        join("Carol");
        // An unknown name and an online player without a request get different answers.
        type("chat Bob /support accept Nobody");
        assertTrue(received(bob).contains("Nobody was not found"));
        type("chat Bob /support accept Carol");
        assertTrue(received(bob).contains("The player Carol hat no open support request."));

        type("chat Alice /support");
        type("chat Carol /support");
        type("chat Bob /support accept Alice");
        // Bob is already chatting with Alice, so accepting Carol is refused and her row stays.
        type("chat Bob /support accept Carol");
        assertTrue(received(bob).contains("You are already chatting with a player!"));
        assertEquals(List.of("Carol"), names("support_pending_users"));

        // Alice has no permissions, so she cannot accept.
        type("chat Alice /support accept Carol");
        assertTrue(received(alice).contains("You have no Permission for that!"));
    }

    @Test
    void closeEndsTheChatOnBothSides() throws Exception {
        Player bob = join("Bob support.team");
        type("chat Alice /support");
        type("chat Bob /support accept Alice");
        type("chat Alice /support close");

        assertTrue(received(alice).contains("The chat with Bob has been closed."));
        assertTrue(received(bob).contains("The chat with Alice has been closed."));
        // The chat is already closed, so a second close finds nothing.
        type("chat Bob /support close");
        assertTrue(received(bob).contains("I can't find any active chat to close."));
        // After the close, Alice's chat is public again and reaches Bob as "<Alice> after".
        type("chat Alice after");
        assertTrue(received(bob).contains("<Alice> after"));
    }

    @Test
    void denyRemovesTheRequest() throws Exception {
        // Bob gets support.deny in addition to support.team.
        Player bob = join("Bob support.team support.deny");
        type("chat Alice /support");
        type("chat Bob /support deny Alice");

        assertTrue(names("support_pending_users").isEmpty());
        assertTrue(received(bob).contains("The request from Alice has been closed."));
        assertTrue(received(alice).contains("Your support request was cancelled by Bob!"));
        // The request is gone, so a second deny finds nothing.
        type("chat Bob /support deny Alice");
        assertTrue(received(bob).contains("I can't find any active request from Alice to close."));
    }

    @Test
    void blockAndUnblock() throws Exception {
        Player bob = join("Bob support.team support.block support.unblock");
        join("Carol");
        type("chat Carol /support");
        // Carol leaves with her request still open, so blocking her works on a player who is
        // offline.
        type("quit Carol");
        type("chat Bob /support block Alice");
        type("chat Bob /support block Carol");
        type("chat Bob /support block Nobody");

        // Alice never asked for support and can still be blocked; blocking Carol also removed her
        // pending request.
        assertEquals(List.of("Alice", "Carol"), names("support_blocked_users"));
        assertTrue(names("support_pending_users").isEmpty());
        assertTrue(received(bob).contains("Carol was successfully blocked"));
        assertTrue(received(bob).contains("Nobody was not found"));
        // A second block of the same player is refused and adds no row.
        type("chat Bob /support block Alice");
        assertTrue(received(bob).contains("Alice is already blocked"));

        // Unblocking removes only Alice's row; a second unblock is refused.
        type("chat Bob /support unblock Alice");
        assertEquals(List.of("Carol"), names("support_blocked_users"));
        assertTrue(received(bob).contains("Alice was successfully unblocked."));
        type("chat Bob /support unblock Alice");
        assertTrue(received(bob).contains("Alice is not blocked."));
    }

    @Test
    void helpListsTheCommands() {
        type("chat Alice /support help");
        // Three consecutive messages in this order; the help entry and the close entry show no
        // permission, and the reload entry ends with support.reload.
        assertTrue(received(alice).contains("/support help Shows you the available commands\n"
                + "/support reload Reloads the configs support.reload\n"
                + "/support close Close the support chat\n"));
        assertTrue(received(alice).contains("/support unblock <name> Unblock someone support.unblock"));
    }

    @Test
    void reloadReadsTheChangedFiles() throws Exception {
        // No team member is online, so every request in this test is refused and only the refusal
        // text is checked.
        type("chat Alice /support");
        String translations = "plugins/SupportSystem/locale/en_US/translations.json";
        write(translations, read(translations).replace("§7There is no team member online right now", "Nobody is here"));
        write("plugins/SupportSystem/config.json", read("plugins/SupportSystem/config.json").replace("§6§lSupportSystem §8»§7", "Help:"));
        // The files changed on disk, but the old text is still sent until a reload.
        type("chat Alice /support");
        assertFalse(received(alice).contains("Nobody is here"));

        type("chat Alice /support reload");
        assertTrue(received(alice).contains("You have no Permission for that!"));
        // The console may reload.
        type("/support reload");
        assertTrue(console().contains("Finished!"));
        type("chat Alice /support");
        // After the reload, the new prefix and the new text are joined by a space.
        assertTrue(received(alice).contains("Help: Nobody is here"));
    }
}
