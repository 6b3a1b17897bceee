/*
 * Lets a player wipe only their own chat by sending them 200 empty messages, then a green
 * confirmation prefixed with Core.prefix; a sender that is not a Player gets a red refusal
 * instead. Both paths return true, so the host never prints a usage message.
 */
package me.seltano.nextgenchat.commands;

import me.seltano.nextgenchat.Core;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Clears chat for the player who runs it alone by sending them 200 blank lines.
 */
public class ClearMyChat implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if(!(sender instanceof Player)) {
            sender.sendMessage(ChatColor.RED + "Only players can clear their own chat.");
            return true;
        }
        // The 200 blank lines scroll older messages out of this sender's view, and nobody else
        // receives them.
        for(int i = 0;i<200;i++) {
            sender.sendMessage("");
        }
        sender.sendMessage(Core.prefix + ChatColor.GREEN + "Your chat was cleared.");
        return true;
    }
}
