/*
 * Keeps each player's temporary and permanent booster per economy in the boosters configuration at
 * Players.<uuid>.<economy>.temp-boost and .perm-boost. Values go in as doubles but are stored and
 * returned as strings, and each setter saves the boosters file immediately.
 */
package braneno.vmultieconomies.Data;

import org.bukkit.configuration.file.FileConfiguration;

import braneno.vmultieconomies.MultiEconomies;

public class getSQLiteBD {

    public final MultiEconomies main;
    public getSQLiteBD(MultiEconomies main){
        this.main = main;
    }

    /**
     * Callers get text and must parse it as a double themselves.
     */
    public String getTempBoost(String uuid, String economy){
        FileConfiguration boosters = main.getBoosters();
        return boosters.getString("Players."+uuid+"."+economy+".temp-boost");
    }
    public String getPermBoost(String uuid, String economy){
        FileConfiguration boosters = main.getBoosters();
        return boosters.getString("Players."+uuid+"."+economy+".perm-boost");
    }
    public void setTempBoost(String uuid, String economy, double booster){
        FileConfiguration boosters = main.getBoosters();
        // Double text always has a decimal part: a booster of 2 is stored as "2.0", 1.5 as "1.5".
        String formatBooster = String.valueOf(booster);
        boosters.set("Players." + uuid + "." + economy + ".temp-boost", formatBooster);
        // Saving here writes the whole file once for every single set call.
        main.saveBoosters();
    }
    public void setPermBoost(String uuid, String economy, double booster){
        FileConfiguration boosters = main.getBoosters();
        String formatBooster = String.valueOf(booster);
        boosters.set("Players." + uuid + "." + economy + ".perm-boost", formatBooster);
        main.saveBoosters();
    }
}
