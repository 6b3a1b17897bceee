// Stand-in for the Bukkit API, not the real one: only the members the plug-in calls.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
    static Server server;

    private Bukkit() {
    }

    public static Server getServer() {
        return server;
    }

    public static Collection<Player> getOnlinePlayers() {
        return server.players.values();
    }

    /** Sends the message to every online player and to the console. */
    public static int broadcastMessage(String message) {
        for (Player player : getOnlinePlayers()) {
            player.sendMessage(message);
        }
        server.console.sendMessage(message);
        return getOnlinePlayers().size();
    }

    public static BukkitScheduler getScheduler() {
        return server.scheduler;
    }
}
