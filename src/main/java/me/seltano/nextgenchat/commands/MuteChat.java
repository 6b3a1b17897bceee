/*
 * Toggles or reports the global mute flag in Core that PlayerChat checks before letting a message
 * through. With no argument the flag flips, and the new state is sent to the sender and also
 * broadcast; with the single argument status it is only reported. The console may always do this,
 * players need ngchat.mutechat, and any other argument count gets a usage line.
 */
package me.seltano.nextgenchat.commands;

import me.seltano.nextgenchat.Core;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class MuteChat implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Any label other than mutechat, such as an alias, only gets the usage line at the end.
        if(label.equalsIgnoreCase("mutechat")) {
            if(!(sender instanceof Player)) {
                if(args.length==0) {
                    Core.chatMute = !Core.chatMute;
                    // The text reflects the state after the toggle: if chatMute is now true it
                    // reads Chat mute now active, if false it reads no longer in red.
                    sender.sendMessage(Core.prefix+ChatColor.GREEN+"Chat mute "+(!Core.chatMute?ChatColor.RED+"no longer ":"now ")+ChatColor.GREEN+"active.");
                    Bukkit.broadcastMessage(Core.prefix+ChatColor.GREEN+"Chat mute "+(!Core.chatMute?ChatColor.RED+"no longer ":"now ")+ChatColor.GREEN+"active.");
                    return true;
                } else if (args.length == 1) {
                    if(args[0].equalsIgnoreCase("status")) {
                        sender.sendMessage(Core.prefix+ChatColor.GREEN+"Chat mute "+(!Core.chatMute?ChatColor.RED+"no longer ":"now ")+ChatColor.GREEN+"active.");
                        return true;
                    }
                    sender.sendMessage(ChatColor.RED+"Usage: /mutechat (status)");
                    return true;
                }
                sender.sendMessage(ChatColor.RED+"Usage: /mutechat (status)");
                return true;
            }
            if(sender.hasPermission("ngchat.mutechat")) {
                // The args.length==0 test runs first, so args[0] is only read when exactly one
                // argument was given.
                if(args.length==1||args.length==0) {
                    if(args.length==0) {
                        Core.chatMute = !Core.chatMute;
                        sender.sendMessage(Core.prefix+ChatColor.GREEN+"Chat mute "+(!Core.chatMute?ChatColor.RED+"no longer ":"now ")+ChatColor.GREEN+"active.");
                        Bukkit.broadcastMessage(Core.prefix+ChatColor.GREEN+"Chat mute "+(!Core.chatMute?ChatColor.RED+"no longer ":"now ")+ChatColor.GREEN+"active.");
                        return true;
                    } else if(args[0].equalsIgnoreCase("status")) {
                        sender.sendMessage(Core.prefix+ChatColor.GREEN+"Chat mute "+(!Core.chatMute?ChatColor.RED+"no longer ":"now ")+ChatColor.GREEN+"active.");
                        return true;
                    }
                    sender.sendMessage(ChatColor.RED+"Usage: /mutechat (status)");
                    return true;
                }
                sender.sendMessage(ChatColor.RED+"Usage: /mutechat (status)");
                return true;
            }
            sender.sendMessage(ChatColor.RED+"You do not have permission to this.");
            return true;
        }
        sender.sendMessage(ChatColor.RED+"Usage: /mutechat (status)");
        return true;
    }
}
