/*
 * Creates a player's starting balance for a command section, either as a MySQL row through
 * getMySQLData or in the playerdata YAML held by the main plugin. The mysql-database config
 * string, compared to "true" ignoring case, chooses the store. In file mode, the section key
 * itself holds the value, so hasData finds the balance directly.
 */
package braneno.vmultieconomies.Data;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

import braneno.vmultieconomies.MultiEconomies;

public class Data implements Listener {

    private final MultiEconomies main;

    public Data(MultiEconomies main) {
        this.main = main;
    }

    public void dataRegister(String commandSection, Player player){

        FileConfiguration config = main.getConfig();

        String type = config.getString("Config.V-MultiEconomies.DataSource.mysql-database");

        getMySQLData getMySQLData = new getMySQLData(main);

        if(type.equalsIgnoreCase("true")){
            if(getMySQLData.playerRegisted(main.getMySQL(),player.getUniqueId(),commandSection)){

            }else{
                getMySQLData.createPlayer(main.getMySQL(),player.getUniqueId(),commandSection);
            }

        }else {

            FileConfiguration data = main.getPlayerdata();

            String playerUniqueID = String.valueOf(player.getUniqueId());

            if (hasData(commandSection, player)) {
                return;
            } else {
                data.set("Players." + playerUniqueID + ".name", player.getName());
                // The balance is the string "0" stored directly at the section key, not in a child
                // node as in the booster and cooldown records.
                data.set("Players." + playerUniqueID + "." + commandSection, "0");
                // The file is saved only after a new entry is added, and existing balances are
                // never overwritten.
                main.savePlayerdata();
            }
        }
    }

    public boolean hasData(String commandSection, Player player){

        FileConfiguration data = main.getPlayerdata();

        String playerUniqueID = String.valueOf(player.getUniqueId());

        String path = "Players." + playerUniqueID + "." + commandSection;

        return data.isSet(path);

    }

}
