/*
 * Checks Core's enable and disable steps against files in the temporary data folder. Enabling
 * writes the jar's config defaults into config.yml and turns default-slow-mode seconds into
 * milliseconds. Disabling writes bad_words.yml back out.
 */
package me.seltano.nextgenchat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

class CoreTest extends PluginTest {

    @Test
    void enableWritesConfigDefaultsAndAppliesDefaultSlowMode() throws Exception {
        start("config.yml", "default-slow-mode: 5\n");
        assertEquals(5000, Core.slowmode);
        String config = Files.readString(folder.toPath().resolve("plugins/NextGenChat/config.yml"));
        assertTrue(config.contains("default-slow-mode: 5"));
        assertTrue(config.contains("swear-warning:"));
    }

    @Test
    void disableSavesBadWords() throws Exception {
        start("bad_words.yml", "bad_words:\n- darn\n");
        Path badWords = folder.toPath().resolve("plugins/NextGenChat/bad_words.yml");
        // The file is deleted first, so its return proves disable writes the list Core loaded at
        // enable.
        Files.delete(badWords);
        server.stop();
        assertTrue(Files.readString(badWords).contains("- darn"));
    }
}
