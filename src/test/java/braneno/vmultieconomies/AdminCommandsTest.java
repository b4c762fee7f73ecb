/*
 * Checks the /gems admin subcommands typed by an op about a second online player, asserting on
 * printed messages, stored balances and data-file values. The tests pin how the subcommands
 * differ: give hands out items and leaves the balance alone, remove refuses more than the player
 * has, set accepts zero, add is multiplied by the booster, and temporary boosters run out. A
 * player with only the pay permission changes nothing.
 */
package braneno.vmultieconomies;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The admin commands of /gems, typed by Steve (an op) about Alex. */
class AdminCommandsTest extends PluginTest {

    @BeforeEach
    void startWithAnAdmin() {
        // Only the first player is made op; the second joins with no permissions, so it is a
        // target but cannot run admin commands.
        start("join Steve", "op Steve", "join Alex");
    }

    @Test
    void giveHandsOutEconomyItems() {
        String out = run("Steve: /gems give Alex 5");
        assertTrue(out.contains("[Alex] [Gems] You received 5 Gems."));
        assertTrue(out.contains("[Steve] [Gems] You gave 5 Gems to Alex."));
        // Items land in slot 0 as a named stack; the later giveall adds to that same stack, 5 + 2
        // = 7, while the balance stays 0.
        assertTrue(run("inv Alex").contains("0: EMERALD x5 name=Gems"));
        assertTrue(run("Steve: /gems giveall 2").contains("[Steve] [Gems] You gave 2 Gems to all online players."));
        assertTrue(run("inv Alex").contains("0: EMERALD x7 "));
        assertTrue(run("inv Steve").contains("0: EMERALD x2 "));
        assertEquals(0, gems("Alex"));
        // A negative amount, text, or an offline target is each refused with a message before
        // anything changes.
        assertTrue(run("Steve: /gems give Alex -1").contains("[Steve] [Gems] Invalid arguments."));
        assertTrue(run("Steve: /gems give Alex abc").contains("[Steve] [Gems] Invalid arguments."));
        assertTrue(run("Steve: /gems giveall abc").contains("[Steve] [Gems] Invalid arguments."));
        assertTrue(run("Steve: /gems give Bob 1").contains("[Steve] [Gems] That player is offline."));
    }

    @Test
    void removeTakesFromTheBalanceButNotBelowZero() {
        run("vme setall Gems 10");
        String out = run("Steve: /gems remove Alex 4");
        assertTrue(out.contains("[Steve] [Gems] You removed 4 Gems from Alex."));
        assertTrue(out.contains("[Alex] [Gems] 4 Gems were removed from you."));
        assertEquals(6, gems("Alex"));
        // Removing 7 from a balance of 6 is refused outright and leaves 6, unlike the console
        // remove, which takes what is there.
        assertTrue(run("Steve: /gems remove Alex 7").contains("[Steve] [Gems] Alex only has 6"));
        assertEquals(6, gems("Alex"));
        // removeall takes 3 from each online player: 10 - 3 = 7 for the op and 6 - 3 = 3 for the
        // other.
        assertTrue(run("Steve: /gems removeall 3").contains("[Steve] [Gems] You removed 3 Gems from all online players."));
        assertEquals(7, gems("Steve"));
        assertEquals(3, gems("Alex"));
        assertTrue(run("Steve: /gems remove Alex 0").contains("[Steve] [Gems] Invalid arguments."));
        assertTrue(run("Steve: /gems removeall abc").contains("[Steve] [Gems] Invalid arguments."));
        assertEquals(3, gems("Alex"));
    }

    @Test
    void setReplacesTheBalance() {
        String out = run("Steve: /gems set Alex 12.5");
        assertTrue(out.contains("[Steve] [Gems] You set the Gems of Alex to 12.5."));
        assertTrue(out.contains("[Alex] [Gems] Your Gems were set to 12.5."));
        assertEquals(12.5, gems("Alex"));
        assertTrue(run("Steve: /gems setall 3").contains("[Steve] [Gems] You set the Gems of all online players to 3."));
        assertEquals(3, gems("Steve"));
        assertEquals(3, gems("Alex"));
        assertTrue(run("Steve: /gems set Alex -1").contains("[Steve] [Gems] Invalid arguments."));
        assertTrue(run("Steve: /gems set Alex abc").contains("[Steve] [Gems] Invalid arguments."));
        assertTrue(run("Steve: /gems setall abc").contains("[Steve] [Gems] Invalid arguments."));
        assertEquals(3, gems("Alex"));
        // Setting to 0 is allowed and stored, while remove and give need a positive amount.
        run("Steve: /gems set Alex 0");
        assertEquals(0, gems("Alex"));
    }

    @Test
    void addIsMultipliedByTheBooster() {
        run("Steve: /gems booster perm Alex 2");
        // With a permanent booster of 2, adding 5 credits 10; the sender is told the amount typed
        // and the receiver the multiplied value, which prints with a decimal part.
        String out = run("Steve: /gems add Alex 5");
        assertTrue(out.contains("[Steve] [Gems] You added 5 Gems to Alex."));
        assertTrue(out.contains("[Alex] [Gems] You received 10.0 Gems."));
        assertEquals(10, gems("Alex"));
        // The op has no booster and receives 1, printed without a decimal part; the other gets 1 ×
        // 2, so 10 + 2 = 12.
        out = run("Steve: /gems addall 1");
        assertTrue(out.contains("[Steve] [Gems] You added 1 Gems to all online players."));
        assertTrue(out.contains("[Steve] [Gems] You received 1 Gems."));
        assertEquals(1, gems("Steve"));
        assertEquals(12, gems("Alex"));
        assertTrue(run("Steve: /gems add Alex -5").contains("[Steve] [Gems] Invalid arguments."));
        assertTrue(run("Steve: /gems add Alex abc").contains("[Steve] [Gems] Invalid arguments."));
        assertTrue(run("Steve: /gems addall abc").contains("[Steve] [Gems] Invalid arguments."));
        assertTrue(run("Steve: /gems add Bob 5").contains("[Steve] [Gems] That player is offline."));
    }

    @Test
    void boostersAreGivenAndShown() {
        String out = run("Steve: /gems booster temp Alex 3 60");
        assertTrue(out.contains("[Alex] [Gems] You got a booster of X3 for 60s."));
        assertTrue(out.contains("[Steve] [Gems] You gave Alex a booster of X3 for 60s."));
        assertTrue(run("Steve: /gems booster perm Alex 2").contains("[Steve] [Gems] You gave Alex a permanent booster of X2."));
        // Permanent 2 plus temporary 3 gives X5.0, so levels add rather than multiply.
        assertTrue(run("Alex: /gems boost").contains("[Alex] [Gems] Booster: X5.0 (permanent 2.0, temporary 3.0 for "));
        assertEquals("3.0", data("boostersdata.yml", "Alex", "Gems.temp-boost"));
        assertEquals("2.0", data("boostersdata.yml", "Alex", "Gems.perm-boost"));
        assertEquals("60", data("boosterscooldown.yml", "Alex", "Gems.cooldown"));
        assertTrue(run("Steve: /gems boosterall perm 4").contains("[Steve] [Gems] You gave all online players a permanent booster of X4."));
        out = run("Steve: /gems boosterall temp 2 30");
        assertTrue(out.contains("[Steve] [Gems] You gave all online players a booster of X2 for 30s."));
        assertTrue(out.contains("[Alex] [Gems] You got a booster of X2 for 30s."));
        // boosterall overwrites rather than adds: the earlier levels 2 and 3 and the 60 s duration
        // are replaced by 4, 2 and 30 for both players.
        for (String player : new String[] {"Steve", "Alex"}) {
            assertEquals("4.0", data("boostersdata.yml", player, "Gems.perm-boost"));
            assertEquals("2.0", data("boostersdata.yml", player, "Gems.temp-boost"));
            assertEquals("30", data("boosterscooldown.yml", player, "Gems.cooldown"));
        }
        assertTrue(run("Steve: /gems booster").contains("[Steve] [Gems] Use: /Gems booster temp|perm"));
        assertTrue(run("Steve: /gems booster temp Bob 2 10").contains("[Steve] [Gems] That player is offline."));
        assertTrue(run("Steve: /gems booster perm Alex -2").contains("[Steve] [Gems] Invalid arguments."));
    }

    @Test
    void aTemporaryBoosterRunsOut() throws InterruptedException {
        run("Steve: /gems booster perm Alex 2", "Steve: /gems booster temp Alex 3 1");
        // Sleeps past the 1-second booster: on the next command the start time plus 1000 ms is
        // behind the clock, so the expiry check sets the temporary level and the duration back to
        // 0.
        Thread.sleep(1200);
        assertTrue(run("Alex: /gems boost").contains("[Alex] [Gems] Booster: X2.0 (permanent 2.0, temporary 0.0 for 0s)"));
        assertEquals(0, Double.parseDouble(data("boostersdata.yml", "Alex", "Gems.temp-boost")));
        assertEquals("0", data("boosterscooldown.yml", "Alex", "Gems.cooldown"));
        assertTrue(run("Steve: /gems add Alex 5").contains("[Alex] [Gems] You received 10.0 Gems."));
        assertEquals(10, gems("Alex"));
    }

    @Test
    void adminCommandsNeedTheEconomyPermission() {
        // The second player gets only the pay permission, which does not cover the admin
        // subcommands.
        run("vme setall Gems 10", "perm Alex vmultieconomies.gems.pay");
        for (String command : new String[] {"give Steve 1", "giveall 1", "remove Steve 1", "removeall 1",
                "set Steve 99", "setall 99", "add Steve 1", "addall 1"}) {
            // The command is passed as the message so that a failing assertion names which
            // subcommand got through.
            assertTrue(run("Alex: /gems " + command).contains("[Alex] [Gems] You don't have permission."), command);
        }
        // Balances, the inventory and the stored booster level all stay as before, so a refused
        // command writes nothing.
        assertEquals(10, gems("Steve"));
        assertEquals(10, gems("Alex"));
        assertEquals("", run("inv Alex").trim());
        run("Alex: /gems booster perm Alex 5");
        assertEquals("0", data("boostersdata.yml", "Alex", "Gems.perm-boost"));
    }
}
