/*
 * Runs the console or admin form of add and addall for one economy, with the subcommand in
 * strings[0] and the economy name in strings[1]. Messages come from the economy's config section,
 * are coloured by HexColor and have %economy_name% filled in, and a message whose text is ignore
 * is not sent. Each credit goes through addBoosted, which applies the player's booster through
 * EconomiesAdd and then writes the result with ManipulateData. The target player sees the credited
 * amount, while the sender sees the amount typed.
 */
package braneno.vmultieconomies.GCommands;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

import braneno.vmultieconomies.Data.ManipulateData;
import braneno.vmultieconomies.InGameCommands.EconomiesAdd;
import braneno.vmultieconomies.MultiEconomies;
import braneno.vmultieconomies.utils.HexColor;

public class GAdd implements Listener {
    private final MultiEconomies main;
    public GAdd(MultiEconomies main) {
        this.main = main;
    }
    public HexColor hexColor = new HexColor();
    public void GCommand(CommandSender sender, String[] strings, String commandSection, FileConfiguration information) {
        String offlinePlayer = hexColor.hex(information.getString("Config.Economies." + commandSection + ".Messages.Others.economy-player-offline").replace("%economy_name%", commandSection));
        String economyInvalidArguments = hexColor.hex(information.getString("Config.Economies." + commandSection + ".Messages.Others.economy-invalid-arguments").replace("%economy_name%", commandSection));
        String economyAddToPlayer = hexColor.hex(information.getString("Config.Economies." + commandSection + ".Messages.Add.economy-message-to-player").replace("%economy_name%", commandSection));
        // The console gets the lines, a player only with the admin permission
        CommandSender admin = sender;
        if (!(sender instanceof Player)) {
            admin = Bukkit.getConsoleSender();
        } else if (!sender.hasPermission("vmultieconomies.admin")) {
            return;
        }
        // The accepted forms are add <economy> <player> <amount> and addall <economy> <amount>; a
        // wrong word count or another economy name falls through and sends nothing.
        if (strings.length > 0) {
            if (strings[0].equalsIgnoreCase("add")) {
                if (strings.length == 4 && commandSection.equalsIgnoreCase(strings[1])) {
                    Player player = Bukkit.getPlayer(strings[2]);
                    // Bukkit.getPlayer can match the start of a name, so the exact-name check
                    // keeps "Ste" from reaching a player named Steve.
                    if (player == null || !player.getName().equalsIgnoreCase(strings[2])) {
                        if (!offlinePlayer.equalsIgnoreCase("ignore")) {
                            admin.sendMessage(offlinePlayer);
                        }
                    } else if (!strings[3].matches("-?[0-9]*\\.?[0-9]+")) {
                        if (!economyInvalidArguments.equalsIgnoreCase("ignore")) {
                            admin.sendMessage(economyInvalidArguments);
                        }
                    } else {
                        // With 10 typed and a booster of 2, the player is told 20.0 and the admin
                        // line below still says 10.
                        String credited = addBoosted(player, strings[3], commandSection, information);
                        if (!economyAddToPlayer.equalsIgnoreCase("ignore")) {
                            player.sendMessage(economyAddToPlayer.replace("%amount%", credited));
                        }
                        admin.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &7You added &b" + strings[3] + "&7 " + strings[1] + " to &b" + strings[2] + "&7."));
                    }
                }
            } else if (strings[0].equalsIgnoreCase("addall")) {
                if (strings.length == 3 && commandSection.equalsIgnoreCase(strings[1])) {
                    // The amount is checked once before the loop, so an invalid amount credits
                    // nobody.
                    if (!strings[2].matches("-?[0-9]*\\.?[0-9]+")) {
                        if (!economyInvalidArguments.equalsIgnoreCase("ignore")) {
                            admin.sendMessage(economyInvalidArguments);
                        }
                        return;
                    }
                    List<Player> onlinePlayers = new ArrayList<>(Bukkit.getOnlinePlayers());
                    for (Player player : onlinePlayers) {
                        // Each player's own booster applies, so players can receive different
                        // amounts from one command.
                        String credited = addBoosted(player, strings[2], commandSection, information);
                        if (!economyAddToPlayer.equalsIgnoreCase("ignore")) {
                            player.sendMessage(economyAddToPlayer.replace("%amount%", credited));
                        }
                    }
                    // This line is sent even when no player is online and nobody was credited.
                    admin.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &7You added &b" + strings[2] + "&7 " + strings[1] + " to all online players."));
                }
            }
        }
    }

    // Credits the amount multiplied by the player's booster, as the in-game add does, and returns what was credited
    private String addBoosted(Player player, String amount, String commandSection, FileConfiguration information) {
        // boostedAmount can end an expired temporary booster before reading it, and the string it
        // returns is exactly what addAmount stores.
        String credited = new EconomiesAdd(main).boostedAmount(commandSection, information, player, amount);
        new ManipulateData(main).addAmount(player.getUniqueId(), commandSection, credited);
        return credited;
    }
}
