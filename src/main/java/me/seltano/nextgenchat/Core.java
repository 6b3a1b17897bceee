/*
 * Bootstraps the plugin: on enable it copies default config values to disk and publishes the
 * running instance through a static accessor. It then registers the chat listener and four command
 * executors, which read the shared static mute flag, slow-mode length and prefix held here.
 * bad_words.yml is loaded when the object is built and written back on disable.
 */
package me.seltano.nextgenchat;

import java.io.File;
import java.io.IOException;

import me.seltano.nextgenchat.commands.ClearMyChat;
import me.seltano.nextgenchat.commands.ClearServerChat;
import me.seltano.nextgenchat.commands.MuteChat;
import me.seltano.nextgenchat.commands.SlowMode;
import me.seltano.nextgenchat.events.PlayerChat;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Core extends JavaPlugin {

    private static Core instance;
    public static Core getInstance() {
        return instance;
    }

    /**
     * Both fields are set at construction, before onEnable runs; PlayerChat later copies its word
     * lists out of badWords.
     */
    private File badWordsFile = new File(getDataFolder(),"bad_words.yml");
    public YamlConfiguration badWords = YamlConfiguration.loadConfiguration(badWordsFile);

    public static boolean chatMute;

    //slowmode stored in milliseconds
    public static long slowmode = 0;

    // set in onEnable, once the instance and its config are available
    public static String prefix;

    @Override
    public void onEnable() {
        getConfig().options().copyDefaults(true);
        saveConfig();

        // Must be assigned before the listener and commands are created below, because their field
        // initialisers and the listener's constructor call getInstance.
        instance = this;
        prefix = ChatColor.translateAlternateColorCodes('&',getConfig().getString("prefix"));
        registerListerners();
        registerCommands();
        
        chatMute = false;
        if(getConfig().getInt("default-slow-mode")!=0) {
            // The config value is whole seconds, for example 5 gives 5000 ms; a value of 0 leaves
            // slowmode at its initial 0.
            slowmode = getConfig().getInt("default-slow-mode") * 1000;
        }
    }

    @Override
    public void onDisable() {

        try {
            badWords.save(badWordsFile);
        } catch(IOException e) {
            e.printStackTrace();
        }
        instance = null;
    }

    private void registerListerners() {

        PluginManager pm = getServer().getPluginManager();

        pm.registerEvents(new PlayerChat(),this);
    }

    private void registerCommands() {
        getCommand("cuc").setExecutor(new ClearMyChat());
        getCommand("clearchat").setExecutor(new ClearServerChat());
        getCommand("mutechat").setExecutor(new MuteChat());
        getCommand("slowmode").setExecutor(new SlowMode());
    }
}
