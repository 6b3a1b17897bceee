/*
 * Clears chat for everyone by sending blank lines to every online player and then broadcasting a
 * notice; the console may run it without a permission check, while players need
 * ngchat.clearserverchat.
 */
package me.seltano.nextgenchat.commands;

import me.seltano.nextgenchat.Core;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ClearServerChat implements CommandExecutor {

    /**
     * Read once when the executor is built, so Core's instance must already exist, and later
     * prefix changes are not seen.
     */
    private String prefix = ChatColor.translateAlternateColorCodes('&',Core.getInstance().getConfig().getString("prefix"));

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // The console skips the permission check only when the label used is exactly clearchat;
        // any other label falls through to the check below.
        if(label.equalsIgnoreCase("clearchat") && !(sender instanceof Player)) {
            for(Player target : Bukkit.getOnlinePlayers()) {
                // 200 blank lines push earlier messages out of each player's visible chat.
                for(int i = 0;i<200;i++) {
                    target.sendMessage("");
                }
            }
            Bukkit.broadcastMessage(prefix + ChatColor.GREEN + "Server chat cleared.");
            return true;
        }
        if(sender.hasPermission("ngchat.clearserverchat")) {
            for(Player target : Bukkit.getOnlinePlayers()) {
                for(int i = 0;i<200;i++) {
                    target.sendMessage("");
                }
            }
            Bukkit.broadcastMessage(prefix + ChatColor.GREEN + "Server chat cleared.");
            return true;
        }
        sender.sendMessage(ChatColor.RED + "You do not have permission to do this.");
        return true;
    }
}
