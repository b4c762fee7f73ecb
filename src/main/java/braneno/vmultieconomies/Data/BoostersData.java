/*
 * Ensures a player has temporary and permanent booster entries for a command section, in MySQL
 * through getMySQLBD or in the boosters YAML from the main plugin. The mysql-database config
 * string, compared to "true" ignoring case, selects the store. Existing records are left
 * untouched; only a new one is written and then persisted.
 */
package braneno.vmultieconomies.Data;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

import braneno.vmultieconomies.MultiEconomies;

public class BoostersData implements Listener {

    private final MultiEconomies main;

    public BoostersData(MultiEconomies main) {
        this.main = main;
    }

    public void dataRegister(String commandSection, Player player){

        FileConfiguration config = main.getConfig();

        String type = config.getString("Config.V-MultiEconomies.DataSource.mysql-database");

        getMySQLBD getMySQLBD = new getMySQLBD(main);

        if(type.equalsIgnoreCase("true")){
            // An already registered player needs nothing, so only the else branch creates a row.
            if(getMySQLBD.playerRegisted(main.getMySQL(),player.getUniqueId(),commandSection)){

            }else{
                getMySQLBD.createPlayer(main.getMySQL(),player.getUniqueId(),commandSection);
            }

        }else{

            FileConfiguration data = main.getBoosters();
            String playerUniqueID = String.valueOf(player.getUniqueId());

            if(hasData(commandSection,player)){
                return;
            }else{
                data.set("Players." + playerUniqueID + ".name",player.getName());
                // Both boosts start as the string "0" under the section node that hasData checks.
                data.set("Players." + playerUniqueID + "." + commandSection +".temp-boost","0");
                data.set("Players." + playerUniqueID + "." + commandSection + ".perm-boost","0");

                // The file is saved only on the branch that changed it.
                main.saveBoosters();
                return;
            }
        }
    }

    public boolean hasData(String commandSection, Player player){

        FileConfiguration data = main.getBoosters();

        String playerUniqueID = String.valueOf(player.getUniqueId());

        String path = "Players." + playerUniqueID + "." + commandSection;

        return data.isSet(path);

    }

}
