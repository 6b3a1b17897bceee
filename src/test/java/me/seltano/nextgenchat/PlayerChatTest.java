package me.seltano.nextgenchat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.util.logging.Handler;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;
import java.util.logging.StreamHandler;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.junit.jupiter.api.Test;

class PlayerChatTest extends PluginTest {

    /**
     * The tests count this line to check that each message with a bad word gives exactly one
     * warning.
     */
    private static final String WARNING = "[alice] " + ChatColor.RED + "Please mind your language.";

    /** Enables Core with bad_words [darn], bad_words2 [heck] and the given levels, then alice chats. */
    private String chat(int dealLevel, int obfuscationLevel, String message) throws Exception {
        // Words under both keys are filtered, as the "heck" case shows.
        start("bad_words.yml", "bad_words: [darn]\nbad_words2: [heck]\n",
                "config.yml", "bad-word-deal-level: " + dealLevel + "\nobfuscation-level: " + obfuscationLevel + "\n");
        run("join alice");
        return run("chat alice " + message);
    }

    @Test
    void slowModeHoldsTheNextMessageUntilTheWaitIsOver() throws Exception {
        start();
        run("join alice", "join bob ngchat.slowmode.bypass", "slowmode 2");
        String out = run("chat alice one", "chat alice two", "chat bob one", "chat bob two");
        assertTrue(out.contains("[bob] <alice> one"));
        // alice's second message came inside the 2-second wait, so it is held and she is told to
        // wait. bob's bypass lets both of his messages through.
        assertFalse(out.contains("<alice> two"));
        assertTrue(out.contains("[alice] You must wait to type another message!"));
        assertTrue(out.contains("[alice] <bob> two"));
        // 40 ticks make two seconds at 20 ticks a second.
        Bukkit.getScheduler().tick(40);
        run("slowmode 0");
        out = run("chat alice three", "chat alice four");
        assertTrue(out.contains("<alice> three"));
        assertTrue(out.contains("<alice> four"));
    }

    @Test
    void badWordsAreWarnedMaskedOrCancelledOncePerWord() throws Exception {
        // Deal level 1 only warns and leaves the message as typed.
        String out = chat(1, 2, "oh darn it");
        assertTrue(out.contains("[alice] <alice> oh darn it"));
        assertEquals(1, count(out, WARNING));

        out = chat(2, 2, "oh darn it");
        assertTrue(out.contains("[alice] <alice> oh **** it"));
        assertEquals(1, count(out, WARNING));
        out = run("chat alice what the heckin day");
        assertTrue(out.contains("[alice] <alice> what the ****** day"));
        assertEquals(1, count(out, WARNING));

        out = chat(2, 1, "oh Darn it");
        assertTrue(out.contains("[alice] <alice> oh " + ChatColor.MAGIC + "Darn" + ChatColor.RESET + " it"));

        // Deal level 3 cancels the message, so no "<alice>" line appears, yet the warning is still
        // sent.
        out = chat(3, 2, "oh darn it");
        assertFalse(out.contains("<alice>"));
        assertEquals(1, count(out, WARNING));
    }

    @Test
    void wrongDealLevelLogsSevere() throws Exception {
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        Handler handler = new StreamHandler(log, new SimpleFormatter());
        // The host names the plug-in's logger after its data folder, so this handler catches
        // Core's log records.
        Logger logger = Logger.getLogger("NextGenChat");
        logger.addHandler(handler);
        // 7 is none of the levels 1, 2 and 3 exercised above.
        chat(7, 2, "oh darn it");
        handler.flush();
        logger.removeHandler(handler);
        assertTrue(log.toString().contains("SEVERE: config.yml has an incorrectly stored value: \"bad-word-deal-level\""));
    }
}
