/*
 * Routes each player-data read and write to a MySQL or an SQLite backend, choosing per call from a
 * flag in the plugin config. Three groups share the same dispatch: balances go to
 * getSQLiteData/getMySQLData, boosts go to getSQLiteBD/getMySQLBD, and booster time and cooldown
 * go to getSQLiteBCD/getMySQLBCD. The MySQL side receives the plugin's connection from
 * main.getMySQL() and the UUID object. The SQLite side receives the UUID as a string. Nothing is
 * cached between calls.
 */
package braneno.vmultieconomies.Data;

import java.util.UUID;

import org.bukkit.configuration.file.FileConfiguration;

import braneno.vmultieconomies.MultiEconomies;

public class ManipulateData {

    /**
     * Supplies both the live configuration and the MySQL connection. Every method reads them
     * through this reference on each call.
     */
    private final MultiEconomies main;

    public ManipulateData(MultiEconomies main){
        this.main = main;
    }

    /**
     * Returns the stored balance text for the player in the named economy. Both helpers are built
     * fresh on every call, so no state carries over from earlier calls, and only the one matching
     * the flag is used.
     */
    public String getAmount(UUID uuid,String economy){

        FileConfiguration config = main.getConfig();
        getSQLiteData getSQLiteData = new getSQLiteData(main);
        getMySQLData getMySQLData = new getMySQLData(main);

        // This value is read on every call, so changing it in the in-memory config switches the
        // backend for the next operation. The key must be set: getString yields null for a missing
        // key, and the equalsIgnoreCase call below would then throw a NullPointerException.
        String type = config.getString("Config.V-MultiEconomies.DataSource.mysql-database");

        // Any letter case of "true" selects MySQL, such as "TRUE" or "True". Every other value,
        // including "yes" or "1", falls through to SQLite.
        if(type.equalsIgnoreCase("true")){

            return getMySQLData.getAmount(main.getMySQL(),uuid,economy);

        }else{

            // The SQLite helpers are keyed by the UUID's string form rather than the UUID object.
            return getSQLiteData.getAmount(String.valueOf(uuid),economy);
    }

}


    public void setAmount(UUID uuid, String economy, String amount){

        FileConfiguration config = main.getConfig();
        getSQLiteData getSQLiteData = new getSQLiteData(main);
        getMySQLData getMySQLData = new getMySQLData(main);

        String type = config.getString("Config.V-MultiEconomies.DataSource.mysql-database");

        if(type.equalsIgnoreCase("true")){

            getMySQLData.setAmount(main.getMySQL(),uuid,economy, amount);
        }else{

            getSQLiteData.setAmount(String.valueOf(uuid),economy,amount);

        }
    }

    /**
     * The amount goes unparsed to the backend's add operation. No total is computed here, so any
     * parsing and arithmetic happen in the helper.
     */
    public void addAmount(UUID uuid, String economy, String amount){

        FileConfiguration config = main.getConfig();
        getSQLiteData getSQLiteData = new getSQLiteData(main);
        getMySQLData getMySQLData = new getMySQLData(main);

        String type = config.getString("Config.V-MultiEconomies.DataSource.mysql-database");

        if(type.equalsIgnoreCase("true")){

            getMySQLData.addAmount(main.getMySQL(),uuid,economy, amount);

        }else{

            getSQLiteData.addAmount(String.valueOf(uuid),economy,amount);

        }
    }

    /**
     * String.valueOf turns whatever the BD helper returns into text, so callers always get a
     * String. For example, a returned double 1.5 becomes "1.5".
     */
    public String getTempBoost(UUID uuid, String economy){

        FileConfiguration config = main.getConfig();
        getSQLiteBD getSQLiteBD = new getSQLiteBD(main);
        getMySQLBD getMySQLBD = new getMySQLBD(main);

        String type = config.getString("Config.V-MultiEconomies.DataSource.mysql-database");

        if(type.equalsIgnoreCase("true")){

            return String.valueOf(getMySQLBD.getTempBoost(main.getMySQL(),uuid,economy));

        }else{

            return String.valueOf(getSQLiteBD.getTempBoost(String.valueOf(uuid),economy));

        }
    }

    public String getPermBoost(UUID uuid,String economy){

        FileConfiguration config = main.getConfig();
        getSQLiteBD getSQLiteBD = new getSQLiteBD(main);
        getMySQLBD getMySQLBD = new getMySQLBD(main);

        String type = config.getString("Config.V-MultiEconomies.DataSource.mysql-database");

        if(type.equalsIgnoreCase("true")){

            return String.valueOf(getMySQLBD.getPermBoost(main.getMySQL(),uuid,economy));

        }else{

            return String.valueOf(getSQLiteBD.getPermBoost(String.valueOf(uuid),economy));

        }
    }

    /**
     * Stores the temporary boost as a double. getTempBoost reads it back through the same flag, so
     * if the flag changes between the two calls, the read comes from the other store.
     */
    public void setTempBoost(UUID uuid,String economy, double booster){

        FileConfiguration config = main.getConfig();
        getSQLiteBD getSQLiteBD = new getSQLiteBD(main);
        getMySQLBD getMySQLBD = new getMySQLBD(main);

        String type = config.getString("Config.V-MultiEconomies.DataSource.mysql-database");

        if(type.equalsIgnoreCase("true")){

            getMySQLBD.setTempBoost(main.getMySQL(),uuid,economy,booster);

        }else{

            getSQLiteBD.setTempBoost(String.valueOf(uuid),economy,booster);

        }
    }

    public void setPermBoost(UUID uuid,String economy, double booster){

        FileConfiguration config = main.getConfig();
        getSQLiteBD getSQLiteBD = new getSQLiteBD(main);
        getMySQLBD getMySQLBD = new getMySQLBD(main);


        String type = config.getString("Config.V-MultiEconomies.DataSource.mysql-database");

        if(type.equalsIgnoreCase("true")){

            getMySQLBD.setPermBoost(main.getMySQL(),uuid,economy,booster);

        }else{

            getSQLiteBD.setPermBoost(String.valueOf(uuid),economy,booster);

        }
    }

    /**
     * For MySQL this returns "-1" when no row exists for the player and economy.
     */
    public String getTime(UUID uuid,String economy){

        FileConfiguration config = main.getConfig();
        getSQLiteBCD getSQLiteBCD = new getSQLiteBCD(main);
        getMySQLBCD getMySQLBCD = new getMySQLBCD(main);

        String type = config.getString("Config.V-MultiEconomies.DataSource.mysql-database");

        if(type.equalsIgnoreCase("true")){

            return getMySQLBCD.getTime(main.getMySQL(),uuid,economy);

        }else{

            return getSQLiteBCD.getTime(String.valueOf(uuid),economy);

        }
    }

    /**
     * For MySQL a missing row yields "0", so an unregistered player reads as having no cooldown.
     */
    public String getCooldown(UUID uuid,String economy){

        FileConfiguration config = main.getConfig();
        getSQLiteBCD getSQLiteBCD = new getSQLiteBCD(main);
        getMySQLBCD getMySQLBCD = new getMySQLBCD(main);

        String type = config.getString("Config.V-MultiEconomies.DataSource.mysql-database");

        if(type.equalsIgnoreCase("true")){

            return getMySQLBCD.getCooldown(main.getMySQL(),uuid,economy);

        }else{

            return getSQLiteBCD.getCooldown(String.valueOf(uuid),economy);

        }
    }

    /**
     * On MySQL, setTime and setCooldown only update an existing row, so the player's row must
     * already exist for the value to be kept.
     */
    public void setTime(UUID uuid, String economy, long time){

        FileConfiguration config = main.getConfig();
        getSQLiteBCD getSQLiteBCD = new getSQLiteBCD(main);
        getMySQLBCD getMySQLBCD = new getMySQLBCD(main);

        String type = config.getString("Config.V-MultiEconomies.DataSource.mysql-database");

        if(type.equalsIgnoreCase("true")){

            getMySQLBCD.setTime(main.getMySQL(),uuid,economy,time);

        }else{

            getSQLiteBCD.setTime(String.valueOf(uuid),economy,time);

        }
    }

    public void setCooldown(UUID uuid,String economy, int cooldown){

        FileConfiguration config = main.getConfig();
        getSQLiteBCD getSQLiteBCD = new getSQLiteBCD(main);
        getMySQLBCD getMySQLBCD = new getMySQLBCD(main);

        String type = config.getString("Config.V-MultiEconomies.DataSource.mysql-database");

        if(type.equalsIgnoreCase("true")){

            getMySQLBCD.setCooldown(main.getMySQL(),uuid,economy,cooldown);

        }else{

            getSQLiteBCD.setCooldown(String.valueOf(uuid),economy,cooldown);

        }
    }

}
