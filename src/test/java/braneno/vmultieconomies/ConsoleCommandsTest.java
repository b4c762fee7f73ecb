/*
 * Checks the /vme subcommands from the console and from a player holding vmultieconomies.admin,
 * plus the balance placeholder. Each action names the economy as its own argument. Console replies
 * carry the plugin prefix, while the target player gets an economy-prefixed notice. It also pins
 * how amounts are stored as text and that console remove takes no more than the balance.
 */
package braneno.vmultieconomies;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** /vme typed by the console (and by a player with vmultieconomies.admin), and the placeholder. */
class ConsoleCommandsTest extends PluginTest {

    @BeforeEach
    void startWithTwoPlayers() {
        // Neither player is op, so in-game /vme works only where a test grants the admin
        // permission.
        start("join Steve", "join Alex");
    }

    @Test
    void vmeSetAndSetall() {
        String out = run("vme set Gems Steve 10");
        assertTrue(out.contains("[V-MultiEconomies] You set the Gems of Steve to 10."));
        assertTrue(out.contains("[Steve] [Gems] Your Gems were set to 10."));
        assertEquals(10, gems("Steve"));
        assertTrue(run("vme setall Gems 4").contains("[V-MultiEconomies] You set the Gems of all online players to 4."));
        assertEquals(4, gems("Steve"));
        assertEquals(4, gems("Alex"));
        // An offline target is refused; a missing amount prints the usage line.
        assertTrue(run("vme set Gems Bob 1").contains("[Gems] That player is offline."));
        assertTrue(run("vme set Gems Steve").contains("[V-MultiEconomies] Use: /vme set <economy> <name> <amount>"));
        // a player needs vmultieconomies.admin
        run("join Joe", "perm Alex vmultieconomies.admin");
        assertTrue(run("Alex: /vme set Gems Steve 2").contains("[Alex] [V-MultiEconomies] You set the Gems of Steve to 2."));
        assertEquals(2, gems("Steve"));
        // Both attempts by the player without the permission leave the balances at 2 and 4.
        run("Joe: /vme set Gems Steve 99", "Joe: /vme setall Gems 99");
        assertEquals(2, gems("Steve"));
        assertEquals(4, gems("Alex"));
        // a number that isn't one is refused, a large one is kept as typed
        assertTrue(run("Alex: /vme set Gems Steve abc").contains("[Alex] [Gems] Invalid arguments."));
        assertTrue(run("Alex: /vme setall Gems abc").contains("[Alex] [Gems] Invalid arguments."));
        // The stored text is checked exactly: a whole number is kept as "2", and 123456789 is not
        // turned into the exponent form that Double.toString would give.
        assertEquals("2", data("playerdata.yml", "Steve", "Gems"));
        run("vme set Gems Steve 123456789");
        assertEquals("123456789", data("playerdata.yml", "Steve", "Gems"));
    }

    @Test
    void vmeAddIsMultipliedByTheBooster() {
        run("vme booster perm Gems Alex 3");
        String out = run("vme add Gems Alex 2");
        assertTrue(out.contains("[V-MultiEconomies] You added 2 Gems to Alex."));
        assertTrue(out.contains("[Alex] [Gems] You received 6.0 Gems."));
        assertEquals(6, gems("Alex"));
        // With addall the booster applies per player: 1 for the one without a booster, 6 + 1 × 3 =
        // 9 for the other.
        out = run("vme addall Gems 1");
        assertTrue(out.contains("[V-MultiEconomies] You added 1 Gems to all online players."));
        assertTrue(out.contains("[Steve] [Gems] You received 1 Gems."));
        assertEquals(1, gems("Steve"));
        assertEquals(9, gems("Alex"));
        assertTrue(run("vme add Gems Bob 1").contains("[Gems] That player is offline."));
        // 9.7 + 0.2 in floating point need not be exactly 9.9, so the exact "9.9" checks that the
        // stored sum is rounded.
        run("vme set Gems Steve 9.7", "vme add Gems Steve 0.2");
        assertEquals("9.9", data("playerdata.yml", "Steve", "Gems"));
    }

    @Test
    void vmeGiveAndGiveall() {
        String out = run("vme give Gems Steve 3");
        assertTrue(out.contains("[V-MultiEconomies] You gave 3 Gems to Steve."));
        assertTrue(out.contains("[Steve] [Gems] You received 3 Gems."));
        // The given item is a named stack with lore in slot 0; giveall then grows it to 5.
        assertTrue(run("inv Steve").contains("0: EMERALD x3 name=Gems lore=[A piece of Gems]"));
        assertTrue(run("vme giveall Gems 2").contains("[V-MultiEconomies] You gave 2 Gems to all online players."));
        assertTrue(run("inv Steve").contains("0: EMERALD x5 "));
        assertTrue(run("inv Alex").contains("0: EMERALD x2 "));
        // Negative and zero amounts are refused, and giving never touches the balance.
        assertTrue(run("vme give Gems Steve -1").contains("[Gems] Invalid arguments."));
        assertTrue(run("vme giveall Gems 0").contains("[Gems] Invalid arguments."));
        assertEquals(0, gems("Steve"));
    }

    @Test
    void vmeRemoveAndRemoveall() {
        run("vme setall Gems 10");
        String out = run("vme remove Gems Steve 4");
        assertTrue(out.contains("[V-MultiEconomies] You have removed 4 Gems from Steve."));
        assertTrue(out.contains("[Steve] [Gems] 4 Gems were removed from you."));
        assertEquals(6, gems("Steve"));
        assertTrue(run("vme removeall Gems 1").contains("[V-MultiEconomies] You have removed 1 Gems from all online players."));
        assertEquals(5, gems("Steve"));
        assertEquals(9, gems("Alex"));
        assertTrue(run("vme remove Gems Bob 1").contains("[Gems] That player is offline."));
        // 5 - 0.1 is stored as "4.9", the same rounding as for add.
        run("vme remove Gems Steve 0.1");
        assertEquals("4.9", data("playerdata.yml", "Steve", "Gems"));
        // more than a player has takes what he has, not below 0
        out = run("vme remove Gems Steve 100");
        assertTrue(out.contains("[V-MultiEconomies] You have removed 4.9 Gems from Steve."));
        assertTrue(out.contains("[Steve] [Gems] 4.9 Gems were removed from you."));
        assertEquals(0, gems("Steve"));
        run("vme removeall Gems 10");
        assertEquals(0, gems("Alex"));
    }

    @Test
    void vmeBoosters() {
        String out = run("vme booster perm Gems Steve 2");
        assertTrue(out.contains("[V-MultiEconomies] You activated a permanent booster of X2 to Steve."));
        assertTrue(out.contains("[Steve] [Gems] You got a permanent booster of X2."));
        assertTrue(run("vme booster temp Gems Steve 3 60").contains("[Steve] [Gems] You got a booster of X3 for 60s."));
        assertEquals("2.0", data("boostersdata.yml", "Steve", "Gems.perm-boost"));
        assertEquals("3.0", data("boostersdata.yml", "Steve", "Gems.temp-boost"));
        assertEquals("60", data("boosterscooldown.yml", "Steve", "Gems.cooldown"));
        assertTrue(run("vme boosterall perm Gems 4").contains("[V-MultiEconomies] You activated a permanent booster of X4 to all connected players."));
        assertTrue(run("vme boosterall temp Gems 2 30").contains("[V-MultiEconomies] You activated a temporal booster of X2 to all connected players for 30."));
        for (String player : new String[] {"Steve", "Alex"}) {
            assertEquals("4.0", data("boostersdata.yml", player, "Gems.perm-boost"));
            assertEquals("2.0", data("boostersdata.yml", player, "Gems.temp-boost"));
            assertEquals("30", data("boosterscooldown.yml", player, "Gems.cooldown"));
        }
        // A negative duration is refused, as are an offline target and a bare booster.
        assertTrue(run("vme booster temp Gems Steve 2 -5").contains("[Gems] Invalid arguments."));
        assertTrue(run("vme booster perm Gems Bob 2").contains("[Gems] That player is offline."));
        assertTrue(run("vme booster").contains("[V-MultiEconomies] Use: /vme booster perm/temp"));
    }

    @Test
    void placeholderGivesTheBalance() {
        run("vme set Gems Steve 42");
        // The placeholder's economy name matches in any case; an unknown economy is left in the
        // text unreplaced.
        assertEquals(42, Double.parseDouble(run("papi Steve %vmultieconomies_gems%").trim()));
        assertTrue(run("papi Steve Gems: %vmultieconomies_Gems%").startsWith("Gems: 42"));
        assertEquals("%vmultieconomies_coins%", run("papi Steve %vmultieconomies_coins%").trim());
        // After the player quits the balance still resolves, so the placeholder reads stored data
        // and is not limited to online players.
        run("quit Steve");
        assertEquals(42, Double.parseDouble(run("papi Steve %vmultieconomies_gems%").trim()));
    }
}
