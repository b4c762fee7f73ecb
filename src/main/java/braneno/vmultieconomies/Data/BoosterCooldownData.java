/*
 * Ensures a player has a cooldown record for a command section, either in MySQL through
 * getMySQLBCD or in the cooldown YAML kept by the main plugin. The string at mysql-database picks
 * the store, matched against "true" ignoring case. In file mode, hasData tests the section path,
 * and only a missing entry is written and saved.
 */
package braneno.vmultieconomies.Data;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

import braneno.vmultieconomies.MultiEconomies;

public class BoosterCooldownData implements Listener {

    private final MultiEconomies main;

    public BoosterCooldownData(MultiEconomies main) {
        this.main = main;
    }

    public void dataRegister(String commandSection, Player player) {
        FileConfiguration config = main.getConfig();

        getMySQLBCD getMySQLBCD = new getMySQLBCD(main);

        String type = config.getString("Config.V-MultiEconomies.DataSource.mysql-database");

        if (type.equalsIgnoreCase("true")) {
            if (!getMySQLBCD.playerRegisted(main.getMySQL(), player.getUniqueId(), commandSection)) {
                getMySQLBCD.createPlayer(main.getMySQL(), player.getUniqueId(), commandSection);
            }

        } else {

            FileConfiguration data = main.getCooldown();

            String playerUniqueID = String.valueOf(player.getUniqueId());

            if (!hasData(commandSection, player)) {

                data.set("Players." + playerUniqueID + ".name", player.getName());

                // Time and cooldown start as the integer 0, while the other two classes store the
                // string "0".
                data.set("Players." + playerUniqueID + "." + commandSection + ".time", 0);

                data.set("Players." + playerUniqueID + "." + commandSection + ".cooldown", 0);


                main.saveCooldown();
                return;

            } else {
                return;
            }
        }
    }

    public boolean hasData(String commandSection, Player player) {

        FileConfiguration data = main.getCooldown();

        String playerUniqueID = String.valueOf(player.getUniqueId());

        // For example, section Gems gives Players.<uuid>.Gems, so the shared name key alone never
        // counts as having data.
        String path = "Players." + playerUniqueID + "." + commandSection;

        return data.isSet(path);

    }
}
