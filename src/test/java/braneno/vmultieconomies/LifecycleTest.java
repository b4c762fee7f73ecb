/*
 * Checks the plugin across its lifetime: the files and defaults created on enable, the messages on
 * enable and stop, and the entries written when a player joins. It also covers reload picking up a
 * new economy file, the alias switch, and economies defined both in config.yml and in each file of
 * the Economies folder.
 */
package braneno.vmultieconomies;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

/** Start and stop, registering players, reload, aliases and where economies come from. */
class LifecycleTest extends PluginTest {

    @Test
    void enablingCreatesTheFilesAndStoppingSaysDisabled() {
        // Starting with no commands creates config.yml, the three data files and a default Gems
        // economy file, with the database option off.
        start();
        assertTrue(server.output().contains("[V-MultiEconomies] Has been enabled. Version: 1.0"));
        for (String file : new String[] {"config.yml", "playerdata.yml", "boostersdata.yml", "boosterscooldown.yml", "Economies/Gems.yml"}) {
            assertTrue(new File(server.getDataFolder(), file).isFile(), file);
        }
        YamlConfiguration config = YamlConfiguration.loadConfiguration(new File(server.getDataFolder(), "config.yml"));
        assertEquals("false", config.getString("Config.V-MultiEconomies.DataSource.mysql-database"));
        assertFalse(run("vme").contains("Unknown command"));
        // The stop output must hold the disable line; server is cleared once it has been stopped.
        assertTrue(server.stop().contains("[V-MultiEconomies] Has been disabled. Version: 1.0"));
        server = null;
    }

    @Test
    void joiningRegistersThePlayerOnceInEveryEconomy() {
        start("join Steve");
        // Joining writes a zero balance, the player's name, zero levels, and a zero start time and
        // duration for each economy.
        assertEquals("0", data("playerdata.yml", "Steve", "Gems"));
        assertEquals("Steve", data("playerdata.yml", "Steve", "name"));
        assertEquals("0", data("boostersdata.yml", "Steve", "Gems.temp-boost"));
        assertEquals("0", data("boostersdata.yml", "Steve", "Gems.perm-boost"));
        assertEquals("0", data("boosterscooldown.yml", "Steve", "Gems.time"));
        assertEquals("0", data("boosterscooldown.yml", "Steve", "Gems.cooldown"));
        // joining again, after a restart too, keeps what is stored
        run("vme set Gems Steve 5", "quit Steve", "join Steve");
        start("join Steve");
        assertEquals(5, gems("Steve"));
    }

    @Test
    void vmeAloneListsTheUsagesAndReloadReadsNewEconomies() throws Exception {
        start("join Steve", "op Steve");
        String out = run("vme");
        assertTrue(out.contains("Use: /vme set <economy> <name> <amount>"));
        assertTrue(out.contains("Use: /vme boosterall perm <economy> <level>"));
        assertTrue(out.contains("Use: /vme reload"));
        // A new economy file is not read until reload: before it /tokens is unknown; after it the
        // online player has entries in the new economy and the command answers.
        write("Economies/Tokens.yml", economy("Tokens", "t"));
        assertTrue(run("Steve: /tokens").contains("Unknown command"));
        assertTrue(run("vme reload").contains("[V-MultiEconomies] Reloaded"));
        assertEquals("0", data("playerdata.yml", "Steve", "Tokens"));
        assertEquals("0", data("boostersdata.yml", "Steve", "Tokens.perm-boost"));
        assertTrue(run("Steve: /tokens").contains("[Steve] [Tokens] Your balance: 0"));
        assertTrue(run("Steve: /vme reload").contains("[Steve] [V-MultiEconomies] Reloaded"));
    }

    @Test
    void aliasesWorkOnlyWhenTurnedOn() throws Exception {
        start("join Steve", "op Steve", "vme set Gems Steve 3");
        // /g and /G both reach /gems because aliases match in any case, and the arguments after
        // the alias are kept.
        assertTrue(run("Steve: /g").contains("[Steve] [Gems] Your balance: 3"));
        assertTrue(run("Steve: /G balance Steve").contains("[Steve] [Gems] Balance of Steve: 3"));
        // The same file with the aliases option set to "false"; a restart is used so that the new
        // file is read.
        write("Economies/Gems.yml", economy("Gems", "g").replace("aliases: \"true\"", "aliases: \"false\""));
        start("join Steve", "op Steve");
        String out = run("Steve: /g");
        assertTrue(out.contains("Unknown command"));
        assertFalse(out.contains("Your balance"));
        // The full command still works, and the balance of 3 survived the restart.
        assertTrue(run("Steve: /gems").contains("[Steve] [Gems] Your balance: 3"));
    }

    @Test
    void economiesComeFromConfigAndFromEveryFileOfTheFolder() throws Exception {
        // config.yml itself defines Coins, and each file in the folder adds another economy.
        write("config.yml", economy("Coins", "c"));
        write("Economies/Gems.yml", economy("Gems", "g"));
        write("Economies/Tokens.yml", economy("Tokens", "t"));
        start("join Steve", "op Steve");
        assertEquals("0", data("playerdata.yml", "Steve", "Coins"));
        assertEquals("0", data("playerdata.yml", "Steve", "Tokens"));
        String out = run("vme set Coins Steve 7", "vme set Tokens Steve 8", "vme set Gems Steve 9");
        assertTrue(out.contains("You set the Coins of Steve to 7."));
        assertTrue(out.contains("You set the Tokens of Steve to 8."));
        assertTrue(run("Steve: /coins").contains("[Steve] [Coins] Your balance: 7"));
        // The Coins alias runs withdraw, which turns 2 of the balance into items, so 7 - 2 = 5 is
        // checked below.
        assertTrue(run("Steve: /c withdraw 2").contains("[Steve] [Coins] You withdrew 2 Coins."));
        assertTrue(run("inv Steve").contains("EMERALD x2 name=Coins"));
        assertTrue(run("Steve: /tokens").contains("[Steve] [Tokens] Your balance: 8"));
        assertTrue(run("Steve: /gems").contains("[Steve] [Gems] Your balance: 9"));
        assertEquals(5, balance("Steve", "Coins"));
        assertEquals(8, balance("Steve", "Tokens"));
    }
}
