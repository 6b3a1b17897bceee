// Stand-in for the Bukkit API, not the real one: a simulated player with the members the plug-in calls.
package org.bukkit.entity;

import java.io.PrintStream;
import java.util.List;
import java.util.UUID;

import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
    private final String name;
    private final List<String> permissions;
    private final PrintStream out;
    private final UUID uniqueId = UUID.randomUUID();

    public Player(String name, List<String> permissions, PrintStream out) {
        this.name = name;
        this.permissions = permissions;
        this.out = out;
    }

    public String getName() {
        return name;
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    @Override
    public void sendMessage(String message) {
        out.println("[" + name + "] " + message);
    }

    @Override
    public boolean hasPermission(String permission) {
        return permissions.contains(permission);
    }
}
