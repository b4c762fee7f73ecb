/*
 * Stores player balances per economy in a MySQL table whose table and column names are read from
 * the PlayerData section of the plugin configuration on every call. Balances are written and
 * returned as strings. createPlayer inserts a zero balance only when playerRegisted finds no row,
 * getAmount reads it back with "-1" meaning no row, setAmount overwrites it, and addAmount reads,
 * sums with BigDecimal and writes back. The update paths change nothing for a player without a
 * row, so createPlayer must run first.
 */
package braneno.vmultieconomies.Data;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.UUID;

import org.bukkit.configuration.file.FileConfiguration;

import braneno.vmultieconomies.MultiEconomies;

public class getMySQLData {

    /**
     * Only used to read the configuration; the Connection comes from each caller and is not closed
     * here.
     */
    private final MultiEconomies main;
    public getMySQLData(MultiEconomies main){
        this.main = main;
    }

    /**
     * Existence check for the UUID-and-economy pair: true when the query returns any row.
     */
    public boolean playerRegisted(Connection connection, UUID uuid, String economy){
        FileConfiguration config = main.getConfig();

        String table = config.getString("Config.V-MultiEconomies.DataSource.MySQL.PlayerData.table");
        String columnUUID = config.getString("Config.V-MultiEconomies.DataSource.MySQL.PlayerData.column-uuid");
        String columnECONOMY = config.getString("Config.V-MultiEconomies.DataSource.MySQL.PlayerData.column-economy");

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
            throw new IllegalStateException(exception);
        }
    }

    public void createPlayer(Connection connection, UUID uuid, String economy){
        FileConfiguration config = main.getConfig();

        String table = config.getString("Config.V-MultiEconomies.DataSource.MySQL.PlayerData.table");
        String columnUUID = config.getString("Config.V-MultiEconomies.DataSource.MySQL.PlayerData.column-uuid");
        String columnECONOMY = config.getString("Config.V-MultiEconomies.DataSource.MySQL.PlayerData.column-economy");
        String columnBALANCE = config.getString("Config.V-MultiEconomies.DataSource.MySQL.PlayerData.column-balance");

        // Inserting only when no row exists keeps one balance row per player and economy even if
        // createPlayer is called repeatedly.
        if(!playerRegisted(connection, uuid, economy)){
            try (PreparedStatement statement = connection.prepareStatement("INSERT INTO " + table + " (" + columnUUID + ", " + columnECONOMY + ", " + columnBALANCE +") VALUES (?,?,?)")) {
                statement.setString(1, uuid.toString());
                statement.setString(2, economy);
                // The starting balance is the string "0".
                statement.setString(3, "0");
                statement.executeUpdate();
            }catch (SQLException exception){
                throw new IllegalStateException(exception);
            }
        }

    }

    /**
     * Returns the stored balance text, or "-1" when the player has no row for that economy, which
     * lets callers tell a missing row from a zero balance.
     */
    public String getAmount(Connection connection, UUID uuid, String economy){
        FileConfiguration config = main.getConfig();

        String table = config.getString("Config.V-MultiEconomies.DataSource.MySQL.PlayerData.table");
        String columnUUID = config.getString("Config.V-MultiEconomies.DataSource.MySQL.PlayerData.column-uuid");
        String columnECONOMY = config.getString("Config.V-MultiEconomies.DataSource.MySQL.PlayerData.column-economy");
        String columnBALANCE = config.getString("Config.V-MultiEconomies.DataSource.MySQL.PlayerData.column-balance");

        try (PreparedStatement statement = connection.prepareStatement("SELECT * FROM " + table + " WHERE " + columnUUID + " = ? AND " + columnECONOMY + " = ?")) {
            statement.setString(1, uuid.toString());
            statement.setString(2, economy);
            ResultSet result = statement.executeQuery();
            if(!result.next()){
                return "-1";
            }else{
                // A SQL NULL in the balance column is returned as null rather than "-1".
                return result.getString(columnBALANCE);
            }
        }catch (SQLException exception){
            throw new IllegalStateException(exception);
        }
    }

    /**
     * Overwrites the balance with the given text as is, without parsing it; with no matching row
     * nothing changes.
     */
    public void setAmount(Connection connection, UUID uuid, String economy, String amount){
        FileConfiguration config = main.getConfig();

        String table = config.getString("Config.V-MultiEconomies.DataSource.MySQL.PlayerData.table");
        String columnUUID = config.getString("Config.V-MultiEconomies.DataSource.MySQL.PlayerData.column-uuid");
        String columnECONOMY = config.getString("Config.V-MultiEconomies.DataSource.MySQL.PlayerData.column-economy");
        String columnBALANCE = config.getString("Config.V-MultiEconomies.DataSource.MySQL.PlayerData.column-balance");

        try (PreparedStatement statement = connection.prepareStatement("UPDATE " + table + " SET " + columnBALANCE + " = ? WHERE " + columnUUID + " = ? AND " + columnECONOMY + " = ?")) {
            statement.setString(1, amount);
            statement.setString(2, uuid.toString());
            statement.setString(3, economy);
            statement.executeUpdate();
        }catch (SQLException exception){
            throw new IllegalStateException(exception);
        }
    }

    /**
     * Adds amount to the current balance. Both the stored balance and amount go through
     * Double.parseDouble, so non-numeric text throws NumberFormatException, which is not wrapped
     * because only SQLException is caught.
     */
    public void addAmount(Connection connection, UUID uuid, String economy, String amount) {
        FileConfiguration config = main.getConfig();

        String table = config.getString("Config.V-MultiEconomies.DataSource.MySQL.PlayerData.table");
        String columnUUID = config.getString("Config.V-MultiEconomies.DataSource.MySQL.PlayerData.column-uuid");
        String columnECONOMY = config.getString("Config.V-MultiEconomies.DataSource.MySQL.PlayerData.column-economy");
        String columnBALANCE = config.getString("Config.V-MultiEconomies.DataSource.MySQL.PlayerData.column-balance");

        try (PreparedStatement selectStatement = connection.prepareStatement("SELECT " + columnBALANCE + " FROM " + table + " WHERE " + columnUUID + " = ? AND " + columnECONOMY + " = ?")) {
            selectStatement.setString(1, uuid.toString());
            selectStatement.setString(2, economy);
            ResultSet resultSet = selectStatement.executeQuery();
            // With no row the sum starts from 0, but the later UPDATE then matches nothing, so the
            // result is not saved.
            double currentAmount = 0;
            if (resultSet.next()) {
                currentAmount = Double.parseDouble(resultSet.getString(columnBALANCE));
            }
            double getAmount = Double.parseDouble(amount);
            // BigDecimal.valueOf uses each double's shortest decimal string, so 0.1 plus 0.2 gives
            // exactly 0.3 and is stored as "0.3", where plain double addition would give
            // 0.30000000000000004.
            BigDecimal newAmount = BigDecimal.valueOf(currentAmount).add(BigDecimal.valueOf(getAmount));
            // String.valueOf calls BigDecimal.toString, which uses exponent notation for some
            // scales; adding 1e-10 to a balance of 0 stores "1.0E-10".
            String formatAmount = String.valueOf(newAmount);
            // The update is nested inside the select's try block, so an SQLException from either
            // statement reaches the same catch.
            try (PreparedStatement updateStatement = connection.prepareStatement("UPDATE " + table + " SET " + columnBALANCE + " = ? WHERE " + columnUUID + " = ? AND " + columnECONOMY + " = ?")) {
                updateStatement.setString(1, formatAmount);
                updateStatement.setString(2, uuid.toString());
                updateStatement.setString(3, economy);
                updateStatement.executeUpdate();
            }

        }catch (SQLException exception){
            throw new IllegalStateException(exception);
        }
    }


}
