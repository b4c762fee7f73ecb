/*
 * Runs the plugin with the database option on and queries the tables directly. It checks that
 * balances, booster levels and booster times go to the three tables and not to the data files. It
 * also checks that a failing statement surfaces as an error in the event or command instead of
 * being skipped over.
 */
package braneno.vmultieconomies;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** With mysql-database "true" balances, boosters and cooldowns live in the MariaDB of 127.0.0.1:3306. */
class MySQLTest extends PluginTest {
    /**
     * The database that useMySQL points the plugin at, so the test reads what the plugin wrote.
     */
    private static final String URL = "jdbc:mysql://127.0.0.1:3306/test";

    /**
     * Dropping before and after each test means each one starts with no tables and leaves none
     * behind.
     */
    @BeforeEach
    @AfterEach
    void dropTables() throws SQLException {
        sql("DROP TABLE IF EXISTS vme_playerdata, vme_boostersdata, vme_boosterscooldown");
    }

    /**
     * Splits on ';' and executes each part on the same connection, so one string can hold several
     * statements.
     */
    private void sql(String statements) throws SQLException {
        try (Connection connection = DriverManager.getConnection(URL, "root", ""); Statement statement = connection.createStatement()) {
            for (String sql : statements.split(";")) {
                statement.execute(sql);
            }
        }
    }

    private void useMySQL() throws Exception {
        // Writes a config.yml holding only the data source section, with the database option
        // "true".
        write("config.yml", "Config:\n  V-MultiEconomies:\n    DataSource:\n      mysql-database: \"true\"\n      MySQL:\n"
                + "        host: 127.0.0.1\n        database: test\n        user: root\n        password: \"\"\n");
    }

    /** The first column of the first row of the query about Steve's Gems. */
    private String steve(String column, String table) throws SQLException {
        String uuid = server.getPlayerExact("Steve").getUniqueId().toString();
        try (Connection connection = DriverManager.getConnection(URL, "root", "");
             ResultSet rows = connection.createStatement().executeQuery(
                     "SELECT " + column + " FROM " + table + " WHERE uuid = '" + uuid + "' AND economy = 'Gems'")) {
            // A missing row fails the test with the table name as the message.
            assertTrue(rows.next(), table);
            return rows.getString(1);
        }
    }

    @Test
    void balancesBoostersAndCooldownsAreKeptInTheTables() throws Exception {
        useMySQL();
        start("join Steve", "op Steve");
        // Joining inserts a row in each table with zero values for the player's Gems.
        assertEquals(0, Double.parseDouble(steve("balance", "vme_playerdata")));
        assertEquals(0, Double.parseDouble(steve("perm_boost", "vme_boostersdata")));
        assertEquals("0", steve("cooldown", "vme_boosterscooldown"));

        assertTrue(run("vme set Gems Steve 100").contains("[Steve] [Gems] Your Gems were set to 100."));
        assertTrue(run("vme add Gems Steve 5").contains("[Steve] [Gems] You received 5 Gems."));
        assertEquals(105, Double.parseDouble(steve("balance", "vme_playerdata")));
        assertTrue(run("Steve: /gems").contains("[Steve] [Gems] Your balance: 105"));
        // The same 9.7 + 0.2 rounding to "9.9" holds for the stored column; the balance is then
        // put back to 105.
        run("vme set Gems Steve 9.7", "vme add Gems Steve 0.2");
        assertEquals("9.9", steve("balance", "vme_playerdata"));
        run("vme set Gems Steve 105");

        run("Steve: /gems booster perm Steve 2");
        assertTrue(run("Steve: /gems booster temp Steve 3 60").contains("[Steve] [Gems] You got a booster of X3 for 60s."));
        assertTrue(run("Steve: /gems boost").contains("[Steve] [Gems] Booster: X5.0 (permanent 2"));
        assertEquals(2, Double.parseDouble(steve("perm_boost", "vme_boostersdata")));
        assertEquals(3, Double.parseDouble(steve("temp_boost", "vme_boostersdata")));
        assertEquals("60", steve("cooldown", "vme_boosterscooldown"));
        // The time column holds the temporary booster's start in milliseconds, since the expiry
        // check compares it to the clock, so it is above 0 once a booster is given.
        assertTrue(Long.parseLong(steve("time", "vme_boosterscooldown")) > 0);

        // Levels 2 + 3 turn 1 into 5.0, taking the balance from 105 to 110.
        assertTrue(run("Steve: /gems add Steve 1").contains("[Steve] [Gems] You received 5.0 Gems."));
        assertEquals(110, Double.parseDouble(steve("balance", "vme_playerdata")));
        // nothing went into the files
        YamlConfiguration playerdata = YamlConfiguration.loadConfiguration(new File(server.getDataFolder(), "playerdata.yml"));
        // The Players section of playerdata.yml stays empty, so nothing was written to the file.
        assertTrue(playerdata.getConfigurationSection("Players").getKeys(false).isEmpty());
    }

    @Test
    void aFailedStatementIsReportedNotPassedOver() throws Exception {
        useMySQL();
        start("join Steve", "op Steve", "vme set Gems Steve 10");
        // a table without its balance column: the new row and the update fail
        sql("DROP TABLE vme_playerdata; CREATE TABLE vme_playerdata (uuid VARCHAR(36), economy VARCHAR(64))");
        assertTrue(run("join Alex").contains("Could not pass event PlayerJoinEvent to V-MultiEconomies"));
        assertTrue(run("vme set Gems Steve 5").contains("An internal error occurred while attempting to perform this command"));
        // no table: the balance isn't read as -1
        sql("DROP TABLE vme_playerdata, vme_boostersdata");
        assertFalse(run("Steve: /gems").contains("Your balance"));
        assertTrue(run("vme booster perm Gems Steve 2").contains("An internal error occurred while attempting to perform this command"));
    }
}
