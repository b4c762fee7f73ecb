/*
 * Keeps player balances in the plugin's player-data configuration under Players.<uuid>.<economy>,
 * storing each as a string and saving the file after every write through main.savePlayerdata().
 */
package braneno.vmultieconomies.Data;

import java.math.BigDecimal;

import org.bukkit.configuration.file.FileConfiguration;

import braneno.vmultieconomies.MultiEconomies;

public class getSQLiteData {

    public final MultiEconomies main;
    public getSQLiteData(MultiEconomies main){
        this.main = main;
    }

    public String getAmount(String uuid, String economy){
        FileConfiguration playerdata = main.getPlayerdata();
        // A missing path yields "-1", the same no-record marker the MySQL balance reader returns.
        if(playerdata.getString("Players." + uuid + "."  + economy) != null){
            return playerdata.getString("Players." + uuid + "."  + economy);
        }
        return "-1";
    }

    public void setAmount(String uuid, String economy, String amount){
        FileConfiguration playerdata = main.getPlayerdata();
        // Stores amount unparsed and saves immediately; the path is created if it does not exist.
        playerdata.set("Players." + uuid + "." + economy, amount);
        main.savePlayerdata();
    }

    public void addAmount(String uuid, String economy, String amount){
        FileConfiguration playerdata = main.getPlayerdata();
        // A non-numeric amount throws NumberFormatException before anything is written.
        double getAmount = Double.parseDouble(amount);
        double dataAmount = playerdata.getDouble("Players." + uuid + "." + economy);
        // balances are stored as strings, which getDouble does not read
        String storedAmount = playerdata.getString("Players." + uuid + "." + economy);
        if(storedAmount != null){
            try{
                dataAmount = Double.parseDouble(storedAmount);
            }catch (NumberFormatException ignored){}
        }
        BigDecimal newAmount = BigDecimal.valueOf(dataAmount).add(BigDecimal.valueOf(getAmount));
        String formatAmount = String.valueOf(newAmount);
        playerdata.set("Players." + uuid + "." + economy, formatAmount);
        main.savePlayerdata();
    }
}
