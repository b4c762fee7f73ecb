/*
 * Stores and reads booster time and cooldown per player and per economy, in a MySQL table whose
 * name and column names all come from the plugin config. Each row is keyed by the pair of UUID
 * string and economy name. createPlayer must run before setTime or setCooldown, because those only
 * UPDATE an existing row and change nothing when it is missing. The getters instead fall back to
 * fixed defaults. The caller owns the Connection, which no method here closes, and every
 * SQLException is rethrown as an unchecked IllegalStateException.
 */
package braneno.vmultieconomies.Data;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.UUID;

import org.bukkit.configuration.file.FileConfiguration;

import braneno.vmultieconomies.MultiEconomies;

public class getMySQLBCD {

    /**
     * This config is read on every call, so edits to the table or column names apply to the next
     * query.
     */
    private final MultiEconomies main;

    public getMySQLBCD(MultiEconomies main) {

        this.main = main;

    }

    //Check if player is registed
    public boolean playerRegisted(Connection con, UUID uuid,String economy) {

        FileConfiguration config = main.getConfig();

        // Table and column names are concatenated into the SQL text because JDBC cannot bind
        // identifiers. Only the UUID and economy values below are bound as parameters.
        String table = config.getString("Config.V-MultiEconomies.DataSource.MySQL.BoostersCooldownData.table");
        String columnUUID = config.getString("Config.V-MultiEconomies.DataSource.MySQL.BoostersCooldownData.column-uuid");
        String columnECONOMY = config.getString("Config.V-MultiEconomies.DataSource.MySQL.BoostersCooldownData.column-economy");

        try (PreparedStatement preparedStatement = con.prepareStatement("SELECT * FROM " + table + " WHERE "  + columnUUID + " = ? AND " + columnECONOMY + " = ?")) {
            preparedStatement.setString(1, uuid.toString());
            preparedStatement.setString(2,economy);

            // The ResultSet is not in the try-with-resources, but closing the statement also
            // closes the ResultSet it produced.
            ResultSet result = preparedStatement.executeQuery();

            // Any matching row counts as registered, so duplicate rows for the same pair still
            // return true.
            if (result.next()) {
                return true;
            } else {
                return false;
            }

        } catch (SQLException e) {
            // The unchecked wrapper spares callers from handling SQLException, but a database
            // failure propagates up to whatever invoked the data operation.
            throw new IllegalStateException(e);
        }
    }

    //Create player in MySQL Database
    public void createPlayer(Connection con, UUID uuid, String economy) {

        FileConfiguration config = main.getConfig();

        String table = config.getString("Config.V-MultiEconomies.DataSource.MySQL.BoostersCooldownData.table");
        String columnUUID = config.getString("Config.V-MultiEconomies.DataSource.MySQL.BoostersCooldownData.column-uuid");
        String columnECONOMY = config.getString("Config.V-MultiEconomies.DataSource.MySQL.BoostersCooldownData.column-economy");
        String columnTIME = config.getString("Config.V-MultiEconomies.DataSource.MySQL.BoostersCooldownData.column-time");
        String columnCOOLDOWN = config.getString("Config.V-MultiEconomies.DataSource.MySQL.BoostersCooldownData.column-cooldown");

        // Inserting only when no row exists keeps one row per UUID and economy when createPlayer
        // is called repeatedly.
        if(!playerRegisted(con,uuid,economy)){

            try (PreparedStatement preparedStatement = con.prepareStatement("INSERT INTO " + table + " (" + columnUUID + ", " + columnECONOMY + ", " + columnTIME + ", " + columnCOOLDOWN + ") VALUES (?,?,?,?)")) {
                preparedStatement.setString(1, uuid.toString());
                preparedStatement.setString(2, economy);
                // New rows start with time 0 and cooldown 0. The 0 cooldown is the same value
                // getCooldown reports for a missing row.
                preparedStatement.setInt(3,0);
                preparedStatement.setInt(4,0);
                preparedStatement.executeUpdate();
            }catch (SQLException e){
                throw new IllegalStateException(e);
            }

        }

    }

    //Get the stored booster time
    public String getTime(Connection con, UUID uuid, String economy) {

        FileConfiguration config = main.getConfig();

        String table = config.getString("Config.V-MultiEconomies.DataSource.MySQL.BoostersCooldownData.table");
        String columnUUID = config.getString("Config.V-MultiEconomies.DataSource.MySQL.BoostersCooldownData.column-uuid");
        String columnECONOMY = config.getString("Config.V-MultiEconomies.DataSource.MySQL.BoostersCooldownData.column-economy");
        String columnTIME = config.getString("Config.V-MultiEconomies.DataSource.MySQL.BoostersCooldownData.column-time");

        // This selects every column but reads only the time column, by its configured name. If
        // several rows match, the first one returned is used.
        try (PreparedStatement preparedStatement = con.prepareStatement("SELECT * FROM " + table + " WHERE " + columnUUID + " = ? AND " + columnECONOMY + " = ?")) {
            preparedStatement.setString(1, uuid.toString());
            preparedStatement.setString(2, economy);

            ResultSet result = preparedStatement.executeQuery();

            if (result.next()) {
                // getString returns null for an SQL NULL, and String.valueOf(Object) turns that
                // into the text "null" rather than returning null.
                return String.valueOf(result.getString(columnTIME));
            }else{
                // "-1" marks that no row exists for this UUID and economy. It differs from the 0
                // that createPlayer writes.
                return "-1";
            }
        }catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    //Get the booster cooldown
    public String getCooldown(Connection con, UUID uuid, String economy) {

        FileConfiguration config = main.getConfig();

        String table = config.getString("Config.V-MultiEconomies.DataSource.MySQL.BoostersCooldownData.table");
        String columnUUID = config.getString("Config.V-MultiEconomies.DataSource.MySQL.BoostersCooldownData.column-uuid");
        String columnECONOMY = config.getString("Config.V-MultiEconomies.DataSource.MySQL.BoostersCooldownData.column-economy");
        String columnCOOLDOWN = config.getString("Config.V-MultiEconomies.DataSource.MySQL.BoostersCooldownData.column-cooldown");

        try (PreparedStatement preparedStatement = con.prepareStatement("SELECT * FROM " + table + " WHERE " + columnUUID + " = ? AND " + columnECONOMY + " = ?")) {
            preparedStatement.setString(1, uuid.toString());
            preparedStatement.setString(2, economy);

            ResultSet result = preparedStatement.executeQuery();

            if (result.next()) {
                return String.valueOf(result.getString(columnCOOLDOWN));
            }else{
                // A missing row reads as cooldown "0", the same as a freshly created row.
                return "0";
            }
        }catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    //Set the stored booster time
    public void setTime(Connection con, UUID uuid,String economy,long time)
    {
        FileConfiguration config = main.getConfig();

        String table = config.getString("Config.V-MultiEconomies.DataSource.MySQL.BoostersCooldownData.table");
        String columnUUID = config.getString("Config.V-MultiEconomies.DataSource.MySQL.BoostersCooldownData.column-uuid");
        String columnECONOMY = config.getString("Config.V-MultiEconomies.DataSource.MySQL.BoostersCooldownData.column-economy");
        String columnTIME = config.getString("Config.V-MultiEconomies.DataSource.MySQL.BoostersCooldownData.column-time");

        // This only updates existing rows. With no row for the pair, executeUpdate affects zero
        // rows and the time is not stored. If duplicate rows exist, all of them are updated.
        try (PreparedStatement preparedStatement = con.prepareStatement("UPDATE " + table + " SET " + columnTIME + " = ? WHERE " + columnUUID + " = ? AND " + columnECONOMY + " = ?")) {
            // The time is bound as a long, while createPlayer seeds this column with an int 0.
            preparedStatement.setLong(1, time);
            preparedStatement.setString(2, uuid.toString());
            preparedStatement.setString(3, economy);
            preparedStatement.executeUpdate();

        }catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    //Set the booster cooldown
    public void setCooldown(Connection con, UUID uuid,String economy,int cooldown) {

        FileConfiguration config = main.getConfig();

        String table = config.getString("Config.V-MultiEconomies.DataSource.MySQL.BoostersCooldownData.table");
        String columnUUID = config.getString("Config.V-MultiEconomies.DataSource.MySQL.BoostersCooldownData.column-uuid");
        String columnECONOMY = config.getString("Config.V-MultiEconomies.DataSource.MySQL.BoostersCooldownData.column-economy");
        String columnCOOLDOWN = config.getString("Config.V-MultiEconomies.DataSource.MySQL.BoostersCooldownData.column-cooldown");

        // This follows the same UPDATE pattern as setTime: it needs a row made by createPlayer,
        // and it updates every row matching the UUID and economy.
        try (PreparedStatement preparedStatement = con.prepareStatement("UPDATE " + table + " SET " + columnCOOLDOWN + " = ? WHERE " + columnUUID + " = ? AND " + columnECONOMY + " = ?")) {
            preparedStatement.setInt(1, cooldown);
            preparedStatement.setString(2, uuid.toString());
            preparedStatement.setString(3, economy);
            preparedStatement.executeUpdate();

        }catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

}
