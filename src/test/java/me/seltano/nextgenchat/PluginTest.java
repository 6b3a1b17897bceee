package me.seltano.nextgenchat;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.Server;
import org.junit.jupiter.api.io.TempDir;

/**
 * Loads Core from the test classpath into a temporary server folder through the stand-in host,
 * the way the host loads the plug-in jar.
 */
abstract class PluginTest {

    @TempDir
    File folder;
    Server server;
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();

    /** Writes (file name, text) pairs into plugins/NextGenChat/, then enables Core. */
    void start(String... files) throws Exception {
        File dataFolder = new File(folder, "plugins/NextGenChat");
        dataFolder.mkdirs();
        for (int i = 0; i < files.length; i += 2) {
            Files.writeString(new File(dataFolder, files[i]).toPath(), files[i + 1]);
        }
        Core.chatMute = false;
        Core.slowmode = 0;
        server = new Server(folder, new PrintStream(output, true, StandardCharsets.UTF_8));
        server.load(getClass().getClassLoader());
    }

    /** Runs console lines and returns what they printed. */
    String run(String... lines) throws Exception {
        output.reset();
        for (String line : lines) {
            server.console(line);
        }
        return output.toString(StandardCharsets.UTF_8);
    }

    static long count(String output, String line) {
        return output.lines().filter(line::equals).count();
    }
}
