/*
 * Sets Core.slowmode, the per-player message cooldown in milliseconds that PlayerChat applies,
 * from a single seconds argument, and broadcasts the change. The console and holders of
 * ngchat.slowmode follow the same steps; a label other than slowmode does nothing and returns
 * true.
 */
package me.seltano.nextgenchat.commands;

import me.seltano.nextgenchat.Core;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SlowMode implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if(label.equalsIgnoreCase("slowmode")) {
            if(!(sender instanceof Player)) {
                if(args.length!=1) {
                    sender.sendMessage(ChatColor.RED+"Usage: /slowmode (seconds)");
                    return true;
                }
                double seconds;
                try {
                    // Decimals are accepted, for example 1.5; if parsing fails the error is
                    // reported and 3 seconds is used, so an invalid argument still sets a 3 s slow
                    // mode.
                    seconds = Double.valueOf(args[0]);
                }catch (Exception e) {
                    e.printStackTrace();
                    sender.sendMessage(ChatColor.RED + "Enter a valid number (can be decimal.");
                    seconds = 3;
                }
                // Only an exact zero disables here; a negative value is stored as a negative
                // cooldown, which PlayerChat treats like no slow mode because it records times
                // only when slowmode is positive.
                if(seconds == 0) {
                    Bukkit.broadcastMessage(Core.prefix+ChatColor.GREEN+"Chat slow-mode disabled.");
                    Core.slowmode = 0;
                    return true;
                }
                // Seconds become whole milliseconds rounded down, for example 1.5 gives 1500 and
                // 0.0004 gives 0, which also means no cooldown while the broadcast shows the
                // number typed.
                Core.slowmode = (long) Math.floor(seconds * 1000);
                Bukkit.broadcastMessage(Core.prefix+ChatColor.GREEN+"Slowmode set to "+seconds+" seconds. ");
                return true;
            }
            if(sender.hasPermission("ngchat.slowmode")) {
                if(args.length!=1) {
                    sender.sendMessage(ChatColor.RED+"Usage: /slowmode (seconds)");
                    return true;
                }
                double seconds;
                try {
                    seconds = Double.valueOf(args[0]);
                }catch (Exception e) {
                    e.printStackTrace();
                    sender.sendMessage(ChatColor.RED + "Enter a valid number (can be decimal.");
                    seconds = 3;
                }
                if(seconds == 0) {
                    Bukkit.broadcastMessage(Core.prefix+ChatColor.GREEN+"Chat slow-mode disabled.");
                    Core.slowmode = 0;
                    return true;
                }
                Core.slowmode = (long) Math.floor(seconds * 1000);
                Bukkit.broadcastMessage(Core.prefix+ChatColor.GREEN+"Slowmode set to "+seconds+" seconds. ");
            } else {
                sender.sendMessage(ChatColor.RED+"You do not have permission to do this.");
                return true;
            }
        }
        return true;
    }
}
