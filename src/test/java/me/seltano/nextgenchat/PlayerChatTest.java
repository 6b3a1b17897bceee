package me.seltano.nextgenchat;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.Test;

class PlayerChatTest extends PluginTest {

    @Test
    void slowModeHoldsTheNextMessageUntilTheWaitIsOver() throws Exception {
        start();
        run("join alice", "join bob ngchat.slowmode.bypass", "slowmode 2");
        String out = run("chat alice one", "chat alice two", "chat bob one", "chat bob two");
        assertTrue(out.contains("[bob] <alice> one"));
        assertFalse(out.contains("<alice> two"));
        assertTrue(out.contains("[alice] You must wait to type another message!"));
        assertTrue(out.contains("[alice] <bob> two"));
        Bukkit.getScheduler().tick(40);
        run("slowmode 0");
        out = run("chat alice three", "chat alice four");
        assertTrue(out.contains("<alice> three"));
        assertTrue(out.contains("<alice> four"));
    }
}
