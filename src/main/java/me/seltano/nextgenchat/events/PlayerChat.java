package me.seltano.nextgenchat.events;

import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import me.seltano.nextgenchat.Core;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class PlayerChat implements Listener {

    /**
     * Shared between the chat handler, which Bukkit fires off the main thread, and the synchronous
     * countdown task, hence a concurrent map.
     */
    public Map<UUID,Long> playerSlowModeTimes = new ConcurrentHashMap<>();

    public PlayerChat() {
        // Runs every 20 ticks after a first delay of 20; each run takes 1000 ms off every entry
        // and drops it once it would reach zero, e.g. 2500 becomes 1500, then 500, then is
        // removed, so waits round up to whole runs.
        Bukkit.getScheduler().scheduleSyncRepeatingTask(Core.getInstance(), new Runnable() {
            @Override
            public void run() {
                Iterator<Map.Entry<UUID,Long>> it = playerSlowModeTimes.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<UUID,Long> entry = it.next();
                    if (entry.getValue() - 1000 <= 0) {
                        it.remove();
                    } else {
                        entry.setValue(entry.getValue() - 1000);
                    }
                }
            }
        },20,20);
    }

    @EventHandler
    public void onChat(AsyncPlayerChatEvent e) {
        Player p = e.getPlayer();
        if(Core.chatMute) {
            if(!p.hasPermission("ngchat.mutechat.bypass")) {
                e.setCancelled(true);
                p.sendMessage(ChatColor.RED+"Chat is muted as of current.");
                return;
            }
        }

        if(playerSlowModeTimes.containsKey(p.getUniqueId())) {
            if(!p.hasPermission("ngchat.slowmode.bypass")) {
                e.setCancelled(true);
                // Long division happens before floor, so for example 1500 ms remaining shows as
                // 1.0 seconds.
                p.sendMessage("You must wait to type another message! Slow mode is on, and you have " + Math.floor(playerSlowModeTimes.get(p.getUniqueId()) / 1000) + " seconds to go!");
                return;
            }
        }
        // The cooldown starts for every message past the first two checks, including messages from
        // bypass holders and ones later cancelled for bad words.
        if(Core.slowmode > 0) {
            playerSlowModeTimes.put(p.getUniqueId(),Core.slowmode);
        }

        if(obfLevel==1||obfLevel==2) {
            String[] words = e.getMessage().split(" ");
            for(String word: words) {
                // The message is split on single spaces. A bad_words entry matches only a whole
                // word, ignoring case.
                for(String badWord : badWords) {
                    if(Objects.equals(badWord.toUpperCase(),word.toUpperCase())) {
                        switch(badWordDealLevel) {
                            case 1:
                                p.sendMessage(ChatColor.translateAlternateColorCodes('&',swearWarning));
                                break;
                            case 2:
                                // Builds a row of asterisks as long as the word, e.g. length 4
                                // formats 0 as 0000 and turns it into ****; level 1 shows the word
                                // with the MAGIC format instead.
                                String mask = String.format("%0"+word.length()+"d",0).replace("0","*");
                                // String.replace swaps every occurrence of the word's text across
                                // the whole message, including inside other words.
                                e.setMessage(e.getMessage().replace(word,(obfLevel==1?ChatColor.MAGIC+word+ChatColor.RESET:mask)));
                                p.sendMessage(ChatColor.translateAlternateColorCodes('&',swearWarning));
                                break;
                            case 3:
                                // Cancelling does not stop the loops, so each later match sends
                                // the warning again.
                                e.setCancelled(true);
                                p.sendMessage(ChatColor.translateAlternateColorCodes('&',swearWarning));
                                break;
                            default:
                                Core.getInstance().getLogger().severe("config.yml has an incorrectly stored value: \"bad-word-deal-level\", supposed to be 1,2,3; got"+badWordDealLevel+".");
                                break;
                        }
                    }
                }
                // Entries in bad_words2 match anywhere inside a word, ignoring case.
                for(String badWord : badWords2) {
                    // A fragment match masks or blocks the whole word that contains it, not just
                    // the fragment.
                    if(word.toUpperCase().contains(badWord.toUpperCase())) {
                        switch(badWordDealLevel) {
                            case 1:
                                p.sendMessage(ChatColor.translateAlternateColorCodes('&',swearWarning));
                                break;
                            case 2:
                                String mask = String.format("%0"+word.length()+"d",0).replace("0","*");
                                e.setMessage(e.getMessage().replace(word,(obfLevel==1?ChatColor.MAGIC+word+ChatColor.RESET:mask)));
                                p.sendMessage(ChatColor.translateAlternateColorCodes('&',swearWarning));
                                break;
                            case 3:
                                e.setCancelled(true);
                                p.sendMessage(ChatColor.translateAlternateColorCodes('&',swearWarning));
                                break;
                            default:
                                Core.getInstance().getLogger().severe("config.yml has an incorrectly stored value: \"bad-word-deal-level\", supposed to be 1,2,3; got"+badWordDealLevel+".");
                                break;
                        }
                    }
                }
            }
        } else {
            Core.getInstance().getLogger().severe("config.yml has an incorrectly stored value: \"obfuscation-level\", supposed to be 1,2; got"+obfLevel+".");
            obfLevel = 1;
        }

    }

    /**
     * Field initialisers run before the constructor body, and these values are read only once, so
     * later changes to the config or word lists do not reach this listener.
     */
    private String[] badWords = Core.getInstance().badWords.getStringList("bad_words").toArray(new String[0]);
    private String[] badWords2 = Core.getInstance().badWords.getStringList("bad_words2").toArray(new String[0]);
    private int badWordDealLevel = Core.getInstance().getConfig().getInt("bad-word-deal-level");
    private String swearWarning = Core.getInstance().getConfig().getString("swear-warning");
    private int obfLevel = Core.getInstance().getConfig().getInt("obfuscation-level");

}
