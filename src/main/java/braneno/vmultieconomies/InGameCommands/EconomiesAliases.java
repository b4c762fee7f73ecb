/*
 * Rewrites a player's command before it runs when its first word is a listed alias of an economy,
 * so that economy's command handles it. It scans config.yml and then each economy file. Within
 * each, it reads the keys under Config.Economies and only uses them where that economy's aliases
 * option reads "true" in any case.
 */
package braneno.vmultieconomies.InGameCommands;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

import braneno.vmultieconomies.MultiEconomies;

public class EconomiesAliases implements Listener {

    private final MultiEconomies main;

    public EconomiesAliases(MultiEconomies main) {
        this.main = main;
    }

    @EventHandler
    public void onCommand(PlayerCommandPreprocessEvent event) {
        String getCommand = event.getMessage();
        String[] splitCommand = getCommand.split(" ");

        // The economies of config.yml and those of the files of the Economies folder
        List<FileConfiguration> listEconomies = new ArrayList<>(main.getEconomies());
        // Put first so that an alias defined in config.yml wins over the same alias in a folder
        // file, since the first match returns.
        listEconomies.add(0, main.getConfig());

        for (FileConfiguration information : listEconomies) {
            for (String commandSection : information.getConfigurationSection("Config.Economies").getKeys(false)) {
                String optionAliases = information.getString("Config.Economies." + commandSection + ".aliases");
                if ("true".equalsIgnoreCase(optionAliases)) {
                    for (String alias : information.getStringList("Config.Economies." + commandSection + ".command-aliases")) {
                        // /<alias> ... works as /<economy> ...
                        if (splitCommand[0].equalsIgnoreCase("/" + alias.replace("/", ""))) {
                            // Keeps everything after the first word as typed: "/G balance X" with
                            // section key Gems becomes "/Gems balance X".
                            event.setMessage("/" + commandSection + getCommand.substring(splitCommand[0].length()));
                            return;
                        }
                    }
                }
            }
        }
    }
}
