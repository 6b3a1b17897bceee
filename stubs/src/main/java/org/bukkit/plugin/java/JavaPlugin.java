// Stand-in for the Bukkit API, not the real one: only the members the plug-in calls.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.YamlConfiguration;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
    private static File nextDataFolder;
    // Set before the subclass's own field initializers run.
    private final File dataFolder = nextDataFolder;
    private final Map<String, Command> commands = new HashMap<>();
    private YamlConfiguration config;

    /** Host side: reads plugin.yml (name, main, commands) through the loader and creates the main class. */
    @SuppressWarnings("unchecked")
    public static JavaPlugin load(ClassLoader loader, File pluginsFolder) throws Exception {
        Map<String, Object> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        nextDataFolder = new File(pluginsFolder, (String) description.get("name"));
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        for (String name : ((Map<String, Object>) description.get("commands")).keySet()) {
            plugin.commands.put(name, new Command());
        }
        return plugin;
    }

    public File getDataFolder() {
        return dataFolder;
    }

    /** config.yml in the data folder, with the jar's config.yml as its defaults. */
    public YamlConfiguration getConfig() {
        if (config == null) {
            config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
            InputStream defaults = getClass().getResourceAsStream("/config.yml");
            config.setDefaults(YamlConfiguration.loadConfiguration(new InputStreamReader(defaults, StandardCharsets.UTF_8)));
        }
        return config;
    }

    public void saveConfig() {
        try {
            getConfig().save(new File(dataFolder, "config.yml"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public Server getServer() {
        return Bukkit.getServer();
    }

    public Command getCommand(String name) {
        return commands.get(name);
    }

    public Logger getLogger() {
        return Logger.getLogger(dataFolder.getName());
    }

    public void onEnable() {
    }

    public void onDisable() {
    }
}
