/*
 * Drives the plug-in's Gems economy end to end. Each test calls start with setup lines (joins,
 * permissions, op, admin vme commands), then sends player commands through run and checks the
 * printed lines with contains. Balances are read back from playerdata.yml through gems or data, so
 * each refused command is also checked to have moved nothing. Inventory effects are read from the
 * text that the "inv" line prints, and a cheque is redeemed with "use".
 */
package braneno.vmultieconomies;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** What every player types: /gems, balance, help, pay, withdraw, cheque, and redeeming a cheque. */
class PlayerCommandsTest extends PluginTest {

    @Test
    void balanceOfYourselfAndOfOthers() {
        // Steve holds only the balance permission, Alex starts at 1234.5 and Joe holds nothing, so
        // each assertion below exercises one of these three cases.
        start("join Steve", "perm Steve vmultieconomies.gems.balance", "join Alex", "join Joe", "vme set Gems Alex 1234.5");
        assertTrue(run("Steve: /gems").contains("[Steve] [Gems] Your balance: 0"));
        // The balance is printed with a thousands separator, so 1234.5 reads as 1,234.5.
        assertTrue(run("Steve: /gems balance Alex").contains("[Steve] [Gems] Balance of Alex: 1,234.5"));
        assertTrue(run("Steve: /gems balance Bob").contains("[Steve] [Gems] Bob is not registered."));
        // The usage line spells the economy's own name, /Gems, not the typed /gems.
        assertTrue(run("Steve: /gems balance").contains("[Steve] [Gems] Use: /Gems balance <player>"));
        run("quit Alex");
        // Once Alex quits, the lookup gives the same answer as for a name never seen, so only
        // online players are found.
        assertTrue(run("Steve: /gems balance Alex").contains("[Steve] [Gems] Alex is not registered."));
        // Even the bare /gems needs the balance permission.
        assertTrue(run("Joe: /gems").contains("[Joe] [Gems] You don't have permission."));
        assertTrue(run("Joe: /gems balance Steve").contains("[Joe] [Gems] You don't have permission."));
    }

    @Test
    void helpShowsTheAdminOrThePlayerLines() {
        // Steve is op and sees the admin list, Alex has only the help permission, and Joe has
        // none.
        start("join Steve", "op Steve", "join Alex", "perm Alex vmultieconomies.gems.help", "join Joe");
        String admin = run("Steve: /gems help");
        assertTrue(admin.contains("[Steve] [Gems] Admin commands:"));
        assertTrue(admin.contains("[Steve] /Gems giveall|removeall|setall|addall <amount>"));
        String player = run("Alex: /gems help");
        assertTrue(player.contains("[Alex] [Gems] Commands:"));
        assertTrue(player.contains("[Alex] /Gems pay <player> <amount> - pay a player"));
        // The player list must hold no admin lines at all, not merely lack the heading.
        assertFalse(player.contains("Admin commands"));
        assertFalse(player.contains("giveall"));
        assertTrue(run("Joe: /gems help").contains("[Joe] [Gems] You don't have permission."));
    }

    @Test
    void payMovesTheBalance() {
        start("join Steve", "perm Steve vmultieconomies.gems.pay", "join Alex", "vme set Gems Steve 10");
        // One run line prints to both players, so a single output string holds the payer's and the
        // receiver's message.
        String out = run("Steve: /gems pay Alex 4");
        assertTrue(out.contains("[Steve] [Gems] You paid 4 Gems to Alex."));
        assertTrue(out.contains("[Alex] [Gems] Steve paid you 4 Gems."));
        assertEquals(6, gems("Steve"));
        assertEquals(4, gems("Alex"));
        // The stored text is compared, so the balances must be saved as 5.9 and 4.1 with no
        // trailing rounding digits.
        run("Steve: /gems pay Alex 0.1");
        assertEquals("5.9", data("playerdata.yml", "Steve", "Gems"));
        assertEquals("4.1", data("playerdata.yml", "Alex", "Gems"));
        // Paying the whole 5.9 that is left is allowed and leaves exactly 0, so a payment equal to
        // the balance passes.
        run("Steve: /gems pay Alex 5.9");
        assertEquals(0, gems("Steve"));
        assertEquals(10, gems("Alex"));
    }

    @Test
    void payRefusesAndMovesNothing() {
        start("join Steve", "perm Steve vmultieconomies.gems.pay", "join Alex", "vme set Gems Steve 10");
        // 10.5 is above Steve's 10, so this is refused.
        assertTrue(run("Steve: /gems pay Alex 10.5").contains("[Steve] [Gems] You don't have enough Gems."));
        assertTrue(run("Steve: /gems pay Steve 1").contains("[Steve] [Gems] You can't pay yourself."));
        // Negative, zero and non-numeric amounts all give the same message.
        assertTrue(run("Steve: /gems pay Alex -5").contains("[Steve] [Gems] Invalid arguments."));
        assertTrue(run("Steve: /gems pay Alex 0").contains("[Steve] [Gems] Invalid arguments."));
        assertTrue(run("Steve: /gems pay Alex abc").contains("[Steve] [Gems] Invalid arguments."));
        // Bob never joined, and he gets the same answer as an online player who left.
        assertTrue(run("Steve: /gems pay Bob 1").contains("[Steve] [Gems] That player is offline."));
        assertTrue(run("Steve: /gems pay Alex").contains("[Steve] [Gems] Use: /Gems pay <player> <amount>"));
        assertTrue(run("Alex: /gems pay Steve 1").contains("[Alex] [Gems] You don't have permission."));
        run("quit Alex");
        assertTrue(run("Steve: /gems pay Alex 1").contains("[Steve] [Gems] That player is offline."));
        // data() finds the UUID through getPlayerExact, so Alex has to be online again before
        // gems("Alex") can read his balance.
        run("join Alex");
        // After all those refusals, both balances are where they started.
        assertEquals(10, gems("Steve"));
        assertEquals(0, gems("Alex"));
    }

    @Test
    void withdrawTurnsBalanceIntoEconomyItems() {
        start("join Steve", "perm Steve vmultieconomies.gems.withdraw", "join Alex", "vme set Gems Steve 10");
        // The withdrawn balance becomes one stack of three emeralds in the first slot, named and
        // described as the economy item.
        assertTrue(run("Steve: /gems withdraw 3").contains("[Steve] [Gems] You withdrew 3 Gems."));
        assertTrue(run("inv Steve").contains("0: EMERALD x3 name=Gems lore=[A piece of Gems]"));
        assertEquals(7, gems("Steve"));
        // 10 − 3 leaves 7, so 8 is refused.
        assertTrue(run("Steve: /gems withdraw 8").contains("[Steve] [Gems] You don't have enough Gems."));
        assertTrue(run("Steve: /gems withdraw -1").contains("[Steve] [Gems] Invalid arguments."));
        assertTrue(run("Steve: /gems withdraw 0").contains("[Steve] [Gems] Invalid arguments."));
        assertTrue(run("Steve: /gems withdraw").contains("[Steve] [Gems] Use: /Gems withdraw <amount>"));
        assertTrue(run("Alex: /gems withdraw 1").contains("[Alex] [Gems] You don't have permission."));
        assertEquals(7, gems("Steve"));
        // The refused withdrawals added nothing to the stack of three.
        assertTrue(run("inv Steve").contains("0: EMERALD x3 "));
    }

    @Test
    void chequeTakesTheBalanceIntoAChequeItem() {
        start("join Steve", "perm Steve vmultieconomies.gems.cheque", "join Alex", "vme set Gems Steve 25");
        // The cheque prints its amount as a decimal, 10.0, unlike withdraw, which prints 3.
        assertTrue(run("Steve: /gems cheque 10").contains("[Steve] [Gems] You wrote a cheque of 10.0 Gems."));
        assertEquals(15, gems("Steve"));
        String inv = run("inv Steve");
        assertTrue(inv.contains("0: PAPER x1 name=Cheque of 10.0 Gems lore=[Signed by Steve, Right-click to redeem 10.0 Gems]"));
        // Besides its visible name and lore, the paper carries the economy name and the amount
        // under vmultieconomies keys.
        assertTrue(inv.contains("vmultieconomies:cheque=Gems"));
        assertTrue(inv.contains("vmultieconomies:amount=10.0"));
        // 25 − 10 leaves 15, so 16 is refused.
        assertTrue(run("Steve: /gems cheque 16").contains("[Steve] [Gems] You don't have enough Gems."));
        assertTrue(run("Steve: /gems cheque 0").contains("[Steve] [Gems] Invalid arguments."));
        assertTrue(run("Steve: /gems cheque -1").contains("[Steve] [Gems] Invalid arguments."));
        assertTrue(run("Steve: /gems cheque abc").contains("[Steve] [Gems] Invalid arguments."));
        assertTrue(run("Alex: /gems cheque 1").contains("[Alex] [Gems] You don't have permission."));
        assertEquals(15, gems("Steve"));
        run("Steve: /gems cheque 0.1");
        // 15 − 0.1 must be saved as the text 14.9.
        assertEquals("14.9", data("playerdata.yml", "Steve", "Gems"));
    }

    @Test
    void rightClickingAChequeRedeemsItOnce() {
        // The setup already writes the cheque, so slot 0 holds it and Steve is down to 15.
        start("join Steve", "perm Steve vmultieconomies.gems.cheque", "join Alex", "vme set Gems Steve 25", "Steve: /gems cheque 10");
        // "use Steve 0" right-clicks the item in slot 0, and redeeming adds the 10 back to make
        // 25.
        assertTrue(run("use Steve 0").contains("[Steve] [Gems] You redeemed a cheque of 10.0 Gems."));
        assertEquals(25, gems("Steve"));
        // The paper is used up, so the inventory prints nothing.
        assertEquals("", run("inv Steve").trim());
        // Using the now empty slot again redeems nothing, and the balance stays at 25.
        assertFalse(run("use Steve 0").contains("redeemed"));
        assertEquals(25, gems("Steve"));
    }

    @Test
    void aFullInventoryTakesNoItemsAndKeepsTheBalance() { // withdraw, cheque, give and vme give
        // 2304 is 36 stacks of 64, enough to fill every slot up to slot 35.
        start("join Steve", "op Steve", "vme set Gems Steve 50", "vme give Gems Steve 2304");
        assertTrue(run("inv Steve").contains("35: EMERALD x64"));
        assertTrue(run("Steve: /gems withdraw 1").contains("[Steve] [Gems] Your inventory is full."));
        assertTrue(run("Steve: /gems cheque 1").contains("[Steve] [Gems] Your inventory is full."));
        assertTrue(run("Steve: /gems give Steve 1").contains("[Steve] [Gems] The inventory of Steve is full."));
        assertTrue(run("vme give Gems Steve 1").contains("[Gems] The inventory of Steve is full."));
        // None of the refused commands took anything from the 50, and no cheque paper was left
        // behind.
        assertEquals(50, gems("Steve"));
        assertFalse(run("inv Steve").contains("PAPER"));
    }

    @Test
    void aNearlyFullInventoryTakesWhatFits() { // withdraw, give and vme give: 128 more fit
        // A giveall of 2176 puts 34 stacks of 64 in each online inventory, leaving two slots, or
        // 128 emeralds, free.
        start("join Steve", "op Steve", "join Alex", "join Joe", "vme set Gems Steve 300", "vme giveall Gems 2176");
        // Of the 200 asked, only the 128 that fit are withdrawn and charged, leaving 300 − 128 =
        // 172.
        assertTrue(run("Steve: /gems withdraw 200").contains("[Steve] [Gems] You withdrew 128 Gems."));
        assertEquals(172, gems("Steve"));
        String out = run("Steve: /gems give Alex 200");
        // Giving to Alex likewise places 128 and tells Steve that the rest did not fit.
        assertTrue(out.contains("[Steve] [Gems] You gave 128 Gems to Alex."));
        assertTrue(out.contains("[Steve] [Gems] The inventory of Alex is full."));
        out = run("vme give Gems Joe 200");
        // From the console, the success line carries the plug-in's prefix, while the
        // full-inventory line carries the economy's.
        assertTrue(out.contains("[V-MultiEconomies] You gave 128 Gems to Joe."));
        assertTrue(out.contains("[Gems] The inventory of Joe is full."));
        // the full players come first, only Bob has room
        out = run("join Bob", "vme give Gems Bob 2176", "Steve: /gems giveall 200");
        // Bob's 2176 left him 128 free, so he receives 128 of the 200, and Steve gets a notice
        // about the full inventories.
        assertTrue(out.contains("[Bob] [Gems] You received 128 Gems."));
        assertTrue(out.contains("[Steve] [Gems] Some players have a full inventory."));
    }
}
