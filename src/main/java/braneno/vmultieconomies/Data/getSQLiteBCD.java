/*
 * Reads and writes each player's time and cooldown per economy in the cooldown configuration under
 * Players.<uuid>.<economy>, storing numbers as strings, and every setter saves the file right
 * after its change.
 */
package braneno.vmultieconomies.Data;

import org.bukkit.configuration.file.FileConfiguration;

import braneno.vmultieconomies.MultiEconomies;

public class getSQLiteBCD {

    public final MultiEconomies main;
    public getSQLiteBCD(MultiEconomies main){
        this.main = main;
    }

    /**
     * Returns the value as text, so callers must parse it; after setTime(uuid, eco, 5000) this
     * returns "5000".
     */
    public String getTime(String uuid, String economy){
        FileConfiguration cooldown = main.getCooldown();
        return cooldown.getString("Players." + uuid + "." + economy + ".time");
    }
    public String getCooldown(String uuid, String economy){
        FileConfiguration cooldown = main.getCooldown();
        return cooldown.getString("Players." + uuid + "." + economy + ".cooldown");
    }

    public void setTime(String uuid, String economy, long time){
        FileConfiguration cooldown = main.getCooldown();
        // String.valueOf stores the long as text to match the String getters.
        cooldown.set("Players." + uuid + "." + economy + ".time", String.valueOf(time));
        main.saveCooldown();
    }
    public void setCooldown(String uuid, String economy, int cooldown){
        FileConfiguration cooldowns = main.getCooldown();
        // An int cooldown of 30 is stored as "30", read back by getCooldown.
        cooldowns.set("Players." + uuid + "." + economy + ".cooldown", String.valueOf(cooldown));
        main.saveCooldown();
    }
}
