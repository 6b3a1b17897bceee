// Stand-in for the Minecraft server, not the real one: the plain host that loads plugins/*.jar,
// runs sync tasks at 20 ticks a second, reads console lines and simulates players.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
    final Map<String, Player> players = new LinkedHashMap<>();
    final BukkitScheduler scheduler = new BukkitScheduler();
    final CommandSender console;
    private final PluginManager pluginManager = new PluginManager();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final File folder;
    private final PrintStream out;

    /** The console is not a player and has every permission. */
    public Server(File folder, PrintStream out) {
        this.folder = folder;
        this.out = out;
        console = new CommandSender() {
            @Override
            public void sendMessage(String message) {
                out.println(message);
            }

            @Override
            public boolean hasPermission(String permission) {
                return true;
            }
        };
        Bukkit.server = this;
    }

    /** Run in the server folder: loads plugins/*.jar, then reads console lines until stop or the end of input. */
    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."), new PrintStream(System.out, true, "UTF-8"));
        File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        for (File jar : jars == null ? new File[0] : jars) {
            server.load(new URLClassLoader(new URL[] {jar.toURI().toURL()}, Server.class.getClassLoader()));
        }
        Executors.newSingleThreadScheduledExecutor().scheduleAtFixedRate(() -> {
            synchronized (server) {
                server.scheduler.tick(1);
            }
        }, 50, 50, TimeUnit.MILLISECONDS);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.equals("stop");) {
            try {
                server.console(line);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        server.stop();
        System.exit(0);
    }

    /** Creates the plug-in named by the loader's plugin.yml, with data folder plugins/<name>/, and enables it. */
    public void load(ClassLoader loader) throws Exception {
        JavaPlugin plugin = JavaPlugin.load(loader, new File(folder, "plugins"));
        plugins.add(plugin);
        plugin.onEnable();
    }

    public synchronized void stop() {
        plugins.forEach(JavaPlugin::onDisable);
    }

    /** One console line: join <player> [permission ...], chat <player> <text>, or <command> [args]. */
    public synchronized void console(String line) throws Exception {
        String[] words = line.split(" ");
        if (words[0].equals("join")) {
            players.put(words[1], new Player(words[1], List.of(words).subList(2, words.length), out));
        } else if (words[0].equals("chat")) {
            chat(players.get(words[1]), line.split(" ", 3)[2]);
        } else {
            dispatch(console, line);
        }
    }

    private void chat(Player player, String text) throws Exception {
        if (text.startsWith("/")) {
            dispatch(player, text.substring(1));
            return;
        }
        // This stub fires the chat event on the calling thread while console() holds the server
        // lock. Bukkit instead fires AsyncPlayerChatEvent for player chat off the main thread.
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, text);
        pluginManager.callEvent(event);
        if (!event.isCancelled()) {
            // This stub broadcasts to every player and the console. Bukkit sends the message only
            // to the event's recipient set, using the event's format.
            Bukkit.broadcastMessage("<" + player.getName() + "> " + event.getMessage());
        }
    }

    private void dispatch(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        for (JavaPlugin plugin : plugins) {
            Command command = plugin.getCommand(words[0].toLowerCase());
            if (command != null) {
                command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
                return;
            }
        }
        sender.sendMessage("Unknown command: " + words[0]);
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }
}
