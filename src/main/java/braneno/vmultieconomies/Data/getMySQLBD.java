/*
 * Stores per-player, per-economy booster values in a MySQL table whose table and column names come
 * from the BoostersData section of the plugin configuration. Every method reads those names again
 * from main.getConfig() on each call and builds its SQL from them, binding the UUID text and the
 * economy name as parameters. createPlayer calls playerRegisted so a row is added once, and the
 * two setters only update rows that already exist, so a row must be created before a booster can
 * be stored. Each SQLException is rethrown as an unchecked IllegalStateException.
 */
package braneno.vmultieconomies.Data;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.UUID;

import org.bukkit.configuration.file.FileConfiguration;

import braneno.vmultieconomies.MultiEconomies;

public class getMySQLBD {

    /**
     * Used only to read the configuration; each caller passes in the Connection, and no method
     * here opens or closes it.
     */
    public final MultiEconomies main;
    public getMySQLBD(MultiEconomies main){
        this.main = main;
    }

    /**
     * True when result.next() finds at least one row matching both the UUID and the economy; no
     * column of that row is read.
     */
    public boolean playerRegisted(Connection connection, UUID uuid, String economy){
        FileConfiguration config = main.getConfig();

        String table = config.getString("Config.V-MultiEconomies.DataSource.MySQL.BoostersData.table");
        String columnUUID = config.getString("Config.V-MultiEconomies.DataSource.MySQL.BoostersData.column-uuid");
        String columnECONOMY = config.getString("Config.V-MultiEconomies.DataSource.MySQL.BoostersData.column-economy");

        // Table and column names are joined into the SQL text, while the UUID and economy are
        // bound as parameters. try-with-resources closes the statement, and under JDBC closing a
        // statement also closes its ResultSet.
        try (PreparedStatement statement = connection.prepareStatement("SELECT * FROM " + table + " WHERE " + columnUUID + " = ? AND " + columnECONOMY + " = ?")) {
            statement.setString(1, uuid.toString());
            statement.setString(2, economy);
            ResultSet result = statement.executeQuery();
            if(!result.next()){
                return false;
            }else{
                return true;
            }
        }catch (SQLException exception){
            // Wrapping turns the checked SQLException into an unchecked one, so callers need no
            // throws clause but a database failure still propagates.
            throw new IllegalStateException(exception);
        }
    }

    /**
     * Adds a booster row for this UUID and economy with both booster columns set to "0".
     */
    public void createPlayer(Connection connection, UUID uuid, String economy){
        FileConfiguration config = main.getConfig();

        String table = config.getString("Config.V-MultiEconomies.DataSource.MySQL.BoostersData.table");
        String columnUUID = config.getString("Config.V-MultiEconomies.DataSource.MySQL.BoostersData.column-uuid");
        String columnECONOMY = config.getString("Config.V-MultiEconomies.DataSource.MySQL.BoostersData.column-economy");
        String columnTEMPBOOST = config.getString("Config.V-MultiEconomies.DataSource.MySQL.BoostersData.column-temp-boost");
        String columnPERMBOOST = config.getString("Config.V-MultiEconomies.DataSource.MySQL.BoostersData.column-perm-boost");

        // When a row already exists, nothing is written, so repeated calls for the same pair still
        // leave a single row.
        if(!playerRegisted(connection, uuid, economy)){
            try (PreparedStatement statement = connection.prepareStatement("INSERT INTO " + table + " (" + columnUUID + ", " + columnECONOMY + ", " + columnTEMPBOOST + ", " + columnPERMBOOST + ") VALUES (?,?,?,?)")) {
                statement.setString(1, uuid.toString());
                statement.setString(2, economy);
                // Both boosters start as the string "0", the same value the getters return when no
                // row exists.
                statement.setString(3, "0");
                statement.setString(4, "0");
                statement.executeUpdate();
            }catch (SQLException exception){
                throw new IllegalStateException(exception);
            }
        }

    }

    /**
     * Returns the temporary booster column as text, or "0" when no row matches, so a player
     * without a row reads the same as one with no booster.
     */
    public String getTempBoost(Connection connection, UUID uuid, String economy){
        FileConfiguration config = main.getConfig();

        String table = config.getString("Config.V-MultiEconomies.DataSource.MySQL.BoostersData.table");
        String columnUUID = config.getString("Config.V-MultiEconomies.DataSource.MySQL.BoostersData.column-uuid");
        String columnECONOMY = config.getString("Config.V-MultiEconomies.DataSource.MySQL.BoostersData.column-economy");
        String columnTEMPBOOST = config.getString("Config.V-MultiEconomies.DataSource.MySQL.BoostersData.column-temp-boost");

        try (PreparedStatement statement = connection.prepareStatement("SELECT * FROM " + table + " WHERE " + columnUUID + " = ? AND " + columnECONOMY + " = ?")) {
            statement.setString(1, uuid.toString());
            statement.setString(2, economy);
            ResultSet result = statement.executeQuery();
            if(!result.next()){
                return "0";
            }else{
                // getString reads the column by its configured name; a SQL NULL in that column
                // comes back as null, not "0".
                return result.getString(columnTEMPBOOST);
            }
        }catch (SQLException exception){
            throw new IllegalStateException(exception);
        }
    }

    /**
     * Same lookup as getTempBoost but reading the permanent booster column; a missing row also
     * yields "0".
     */
    public String getPermBoost(Connection connection, UUID uuid, String economy){
        FileConfiguration config = main.getConfig();

        String table = config.getString("Config.V-MultiEconomies.DataSource.MySQL.BoostersData.table");
        String columnUUID = config.getString("Config.V-MultiEconomies.DataSource.MySQL.BoostersData.column-uuid");
        String columnECONOMY = config.getString("Config.V-MultiEconomies.DataSource.MySQL.BoostersData.column-economy");
        String columnPERMBOOST = config.getString("Config.V-MultiEconomies.DataSource.MySQL.BoostersData.column-perm-boost");

        try (PreparedStatement statement = connection.prepareStatement("SELECT * FROM " + table + " WHERE " + columnUUID + " = ? AND " + columnECONOMY + " = ?")) {
            statement.setString(1, uuid.toString());
            statement.setString(2, economy);
            ResultSet result = statement.executeQuery();
            if(!result.next()){
                return "0";
            }else{
                return result.getString(columnPERMBOOST);
            }
        }catch (SQLException exception){
            throw new IllegalStateException(exception);
        }
    }

    /**
     * Writes the temporary booster as a double on the row matching UUID and economy; if
     * createPlayer has not run first, the UPDATE matches no row and nothing is stored.
     */
    public void setTempBoost(Connection connection, UUID uuid, String economy, double booster){
        FileConfiguration config = main.getConfig();

        String table = config.getString("Config.V-MultiEconomies.DataSource.MySQL.BoostersData.table");
        String columnUUID = config.getString("Config.V-MultiEconomies.DataSource.MySQL.BoostersData.column-uuid");
        String columnECONOMY = config.getString("Config.V-MultiEconomies.DataSource.MySQL.BoostersData.column-economy");
        String columnTEMPBOOST = config.getString("Config.V-MultiEconomies.DataSource.MySQL.BoostersData.column-temp-boost");

        try (PreparedStatement statement = connection.prepareStatement("UPDATE " + table + " SET " + columnTEMPBOOST + " = ? WHERE " + columnUUID + " = ? AND " + columnECONOMY + " = ?")) {
            statement.setDouble(1, booster);
            statement.setString(2, uuid.toString());
            statement.setString(3, economy);
            // The affected-row count returned by executeUpdate is not checked, so an update that
            // matched nothing goes unnoticed.
            statement.executeUpdate();
        }catch (SQLException exception){
            throw new IllegalStateException(exception);
        }
    }

    /**
     * Same as setTempBoost for the permanent booster column; it likewise changes nothing when no
     * row exists yet.
     */
    public void setPermBoost(Connection connection, UUID uuid, String economy, double booster){
        FileConfiguration config = main.getConfig();

        String table = config.getString("Config.V-MultiEconomies.DataSource.MySQL.BoostersData.table");
        String columnUUID = config.getString("Config.V-MultiEconomies.DataSource.MySQL.BoostersData.column-uuid");
        String columnECONOMY = config.getString("Config.V-MultiEconomies.DataSource.MySQL.BoostersData.column-economy");
        String columnPERMBOOST = config.getString("Config.V-MultiEconomies.DataSource.MySQL.BoostersData.column-perm-boost");

        try (PreparedStatement statement = connection.prepareStatement("UPDATE " + table + " SET " + columnPERMBOOST + " = ? WHERE " + columnUUID + " = ? AND " + columnECONOMY + " = ?")) {
            statement.setDouble(1, booster);
            statement.setString(2, uuid.toString());
            statement.setString(3, economy);
            statement.executeUpdate();
        }catch (SQLException exception){
            throw new IllegalStateException(exception);
        }
    }

}
