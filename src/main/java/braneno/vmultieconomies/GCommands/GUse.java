/*
 * Prints the usage line of every /vme admin subcommand to the sender, translating & colour codes
 * first. A player receives them as chat messages, and any other sender is answered through the
 * server's console sender.
 */
package braneno.vmultieconomies.GCommands;

import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class GUse {
    public void GCommand(CommandSender sender, String[] strings) {
        // Each entry carries its own prefix so that every line stands alone in chat. The lines are
        // sent in this order.
        List<String> uses = Arrays.asList(
                "&8[&bV-MultiEconomies&8] &cUse: /vme set <economy> <name> <amount>",
                "&8[&bV-MultiEconomies&8] &cUse: /vme setall <economy> <amount>",
                "&8[&bV-MultiEconomies&8] &cUse: /vme add <economy> <name> <amount>",
                "&8[&bV-MultiEconomies&8] &cUse: /vme addall <economy> <amount>",
                "&8[&bV-MultiEconomies&8] &cUse: /vme give <economy> <name> <amount>",
                "&8[&bV-MultiEconomies&8] &cUse: /vme giveall <economy> <amount>",
                "&8[&bV-MultiEconomies&8] &cUse: /vme remove <economy> <name> <amount>",
                "&8[&bV-MultiEconomies&8] &cUse: /vme removeall <economy> <amount>",
                "&8[&bV-MultiEconomies&8] &cUse: /vme booster temp <economy> <name> <level> <time in seconds>",
                "&8[&bV-MultiEconomies&8] &cUse: /vme booster perm <economy> <name> <level>",
                "&8[&bV-MultiEconomies&8] &cUse: /vme boosterall temp <economy> <level> <time in seconds>",
                "&8[&bV-MultiEconomies&8] &cUse: /vme boosterall perm <economy> <level>",
                "&8[&bV-MultiEconomies&8] &cUse: /vme reload");
        for (String use : uses) {
            // A sender that is not a player, such as the console or a command block, gets the
            // lines through Bukkit.getConsoleSender().
            if (!(sender instanceof Player)) {
                // translateAlternateColorCodes turns each & that comes before a valid code, such
                // as &c, into the § form that the client draws as colour.
                Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', use));
            } else {
                Player adminPlayer = (Player) sender;
                adminPlayer.sendMessage(ChatColor.translateAlternateColorCodes('&', use));
            }
        }
    }
}
