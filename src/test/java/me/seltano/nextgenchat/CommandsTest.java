/*
 * Runs the plug-in's chat commands through the simulated host and checks what each sender sees.
 * Before every test the plug-in is enabled, then alice joins with no permissions and bob joins
 * with ngchat.clearserverchat and ngchat.mutechat.bypass. Each test runs console or player lines,
 * counts the lines tagged with a player's name, and reads Core's static chatMute and slowmode
 * fields directly.
 */
package me.seltano.nextgenchat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.ChatColor;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CommandsTest extends PluginTest {

    @BeforeEach
    void enable() throws Exception {
        start();
        run("join alice", "join bob ngchat.clearserverchat ngchat.mutechat.bypass");
    }

    @Test
    void clearMyChatClearsOnlyThePlayersOwnChat() throws Exception {
        String out = run("chat alice /cuc");
        // Each blank line reaches alice as the bare tag "[alice] ". So 200 such lines for alice
        // and none for bob show that the clear stayed private.
        assertEquals(200, count(out, "[alice] "));
        assertEquals(0, count(out, "[bob] "));
        assertTrue(out.contains("[alice] " + Core.prefix + ChatColor.GREEN + "Your chat was cleared."));
        // Without a "chat" prefix the line runs as the console, which is not a Player, so the
        // command refuses.
        assertEquals(ChatColor.RED + "Only players can clear their own chat.", run("cuc").trim());
    }

    @Test
    void clearChatWorksForConsoleAndPermittedPlayersOnly() throws Exception {
        // The console has every permission in the host, and bob holds ngchat.clearserverchat, so
        // both clear chat for everyone, alice included.
        for (String line : new String[] {"clearchat", "chat bob /clearchat"}) {
            String out = run(line);
            assertEquals(200, count(out, "[alice] "));
            assertTrue(out.contains("[alice] " + Core.prefix + ChatColor.GREEN + "Server chat cleared."));
        }
        String out = run("chat alice /clearchat");
        // alice lacks the permission, so bob receives nothing and only alice sees the refusal.
        assertEquals(0, count(out, "[bob] "));
        assertTrue(out.contains("[alice] " + ChatColor.RED + "You do not have permission to do this."));
    }

    @Test
    void muteChatTogglesReportsAndHoldsChatUnlessBypassed() throws Exception {
        run("mutechat");
        assertTrue(Core.chatMute);
        assertTrue(run("mutechat status").contains("Chat mute now "));
        assertTrue(run("mutechat wrong").contains(ChatColor.RED + "Usage: /mutechat (status)"));
        // bob's bypass permission lets "hi" reach alice while her own "hello" is held back.
        String out = run("chat alice hello", "chat bob hi");
        assertTrue(out.contains("[alice] " + ChatColor.RED + "Chat is muted as of current."));
        assertFalse(out.contains("<alice> hello"));
        assertTrue(out.contains("[alice] <bob> hi"));
        run("mutechat");
        assertFalse(Core.chatMute);
        assertTrue(run("chat alice hello").contains("[bob] <alice> hello"));
    }

    @Test
    void slowModeTakesSecondsAndNeedsPermissionFromPlayers() throws Exception {
        run("slowmode 1.5");
        // The argument is read as seconds and stored as milliseconds: 1.5 becomes 1500.
        assertEquals(1500, Core.slowmode);
        assertTrue(run("chat alice /slowmode 9").contains("[alice] " + ChatColor.RED + "You do not have permission to do this."));
        // alice's refused attempt must leave the earlier value untouched.
        assertEquals(1500, Core.slowmode);
        assertTrue(run("slowmode").contains(ChatColor.RED + "Usage: /slowmode (seconds)"));
    }
}
