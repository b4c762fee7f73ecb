/*
 * Answers one economy section's balance and help commands. The bare command shows the sender's own
 * balance, "help" prints configured help lines chosen by permission, and "balance <player>" shows
 * another online player's balance. The commands method loads the section's permissions and
 * messages first, then picks a branch from the split command line. Balances are read through a
 * fresh ManipulateData and formatted with US grouping and at most two decimals, and messages equal
 * to "ignore" are never sent.
 */
package braneno.vmultieconomies.InGameCommands;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

import braneno.vmultieconomies.Data.ManipulateData;
import braneno.vmultieconomies.MultiEconomies;
import braneno.vmultieconomies.utils.HexColor;

/**
 * Like the withdraw handler, it is driven by a caller that passes the section name and the raw
 * command text.
 */
public class HelpBalances implements Listener {

    private final MultiEconomies main;

    public HelpBalances(MultiEconomies main) {
        this.main = main;
    }

    public void commands(String commandSection, FileConfiguration information, String getCommand, Player player) {

        ManipulateData database = new ManipulateData(main);

        String[] splitCommand = getCommand.split(" ");

        HexColor hexColor = new HexColor();

        String permissionAdmin = hexColor.hex(information.getString("Config.Economies." + commandSection + ".Permissions.permission-economy-help-admin").replace("%economy_name%", commandSection));
        String permissionPlayerHelp = hexColor.hex(information.getString("Config.Economies." + commandSection + ".Permissions.permission-economy-help").replace("%economy_name%", commandSection));
        String permissionNoPermission = hexColor.hex(information.getString("Config.Economies." + commandSection + ".Messages.Others.economy-no-permission").replace("%economy_name%", commandSection));

        String permissionBalance = information.getString("Config.Economies." + commandSection + ".Permissions.permission-economy-balance").replace("%economy_name%", commandSection);
        String balanceUSE = hexColor.hex(information.getString("Config.Economies." + commandSection + ".Messages.Others.economy-balance-other-incorrect").replace("%economy_name%", commandSection));
        String balance = hexColor.hex(information.getString("Config.Economies." + commandSection + ".Messages.Others.economy-balance-other").replace("%economy_name%", commandSection));
        String playerNoRegisted = hexColor.hex(information.getString("Config.Economies." + commandSection + ".Messages.Others.economy-player-not-registed").replace("%economy_name%", commandSection));

        List<String> helpAdmin = information.getStringList("Config.Economies." + commandSection + ".Messages.Others.economy-help-admin");
        List<String> helpPlayer = information.getStringList("Config.Economies." + commandSection + ".Messages.Others.economy-help-player");

        // Collects colour-converted help lines so they can be sent in order once they are all
        // processed.
        List<String> getSpecificLine = new ArrayList<>();

        String helpLine;

        // Only a bare "/section" with no further tokens reaches this branch; "help" and "balance"
        // are matched below.
        if (splitCommand[0].equalsIgnoreCase("/" + commandSection) && (splitCommand.length == 1)) {
            if (player.hasPermission(permissionBalance)) {
                // Example: a stored 1234567.891 formats as "1,234,567.89". Any '$' is then
                // stripped from the number and any '£' from the whole message.
                Locale locale = new Locale("en", "US");
                NumberFormat numberFormat = NumberFormat.getInstance(locale);
                numberFormat.setMaximumFractionDigits(2);
                numberFormat.setGroupingUsed(true);
                double amount = Double.parseDouble(database.getAmount(player.getUniqueId(), commandSection));

                String playerBalance = numberFormat.format(amount).replace("$", "");

                String message = hexColor.hex(information.getString("Config.Economies." + commandSection + ".Messages.Others.economy-balance").replace("%balance%", playerBalance).replace("%economy_name%", commandSection));

                if (!message.equalsIgnoreCase("ignore")) {
                    player.sendMessage(message.replace("£", ""));
                }
            } else {
                if (!permissionNoPermission.equalsIgnoreCase("ignore")) {
                    player.sendMessage(permissionNoPermission);
                }
            }
        } else if (getCommand.equalsIgnoreCase("/" + commandSection + " help") && splitCommand.length == 2) {
            // Holders of the admin help permission first receive main.getNames() as text, then
            // every admin help line with %economy_name% filled in.
            if (player.hasPermission(permissionAdmin)) {
                player.sendMessage(main.getNames().toString());
                for (int o = 0; o < helpAdmin.size(); o++) {
                    helpLine = hexColor.hex(helpAdmin.get(o));
                    getSpecificLine.add(helpLine);
                }
                for (int i = 0; i < helpAdmin.size(); i++) {
                    // Each line is colour-converted once when collected and again after the
                    // economy name is substituted.
                    player.sendMessage(hexColor.hex(getSpecificLine.get(i).replace("%economy_name%", commandSection)));
                }
            } else {
                if (player.hasPermission(permissionPlayerHelp)) {
                    if (player.hasPermission(permissionAdmin)) {
                        for (int o = 0; o < helpAdmin.size(); o++) {
                            helpLine = hexColor.hex(helpAdmin.get(o));
                            getSpecificLine.add(helpLine);
                        }
                        for (int i = 0; i < helpAdmin.size(); i++) {
                            player.sendMessage(hexColor.hex(getSpecificLine.get(i).replace("%economy_name%", commandSection)));
                        }
                    } else {
                        // Players with the basic help permission receive the player help list.
                        for (int o = 0; o < helpPlayer.size(); o++) {
                            helpLine = hexColor.hex(helpPlayer.get(o));
                            getSpecificLine.add(helpLine);
                        }
                        for (int i = 0; i < helpPlayer.size(); i++) {
                            player.sendMessage(hexColor.hex(getSpecificLine.get(i).replace("%economy_name%", commandSection)));
                        }
                    }
                } else {
                    if (!permissionNoPermission.equalsIgnoreCase("ignore")) {
                        player.sendMessage(hexColor.hex(permissionNoPermission));
                    }
                }
            }
        } else if (splitCommand[0].equalsIgnoreCase("/" + commandSection) && splitCommand[1].equalsIgnoreCase("balance")) {
            // Without a player name, permitted senders get the usage message.
            if (splitCommand.length == 2) {
                if (player.hasPermission(permissionBalance)) {
                    if (!balanceUSE.equalsIgnoreCase("ignore")) {
                        player.sendMessage(balanceUSE.replace("%economy_name%", commandSection));
                    }
                } else {
                    if (!permissionNoPermission.equalsIgnoreCase("ignore")) {
                        player.sendMessage(permissionNoPermission);
                    }
                }
            } else if (splitCommand.length == 3) {
                if (player.hasPermission(permissionBalance)) {
                    // Offline or unknown players are reported as not registered
                    Player target = Bukkit.getPlayer(splitCommand[2]);
                    // Bukkit.getPlayer looks up players by name among those online, so an offline
                    // or unknown name yields null and the not-registered reply.
                    UUID targetUUID = target != null ? target.getUniqueId() : null;
                    // A getAmount result of "-1" marks a player with no record for this section,
                    // who also gets the not-registered reply.
                    if (targetUUID != null && !Objects.equals(database.getAmount(targetUUID, commandSection), "-1")) {
                        Locale locale = new Locale("en", "US");
                        NumberFormat numberFormat = NumberFormat.getInstance(locale);
                        numberFormat.setMaximumFractionDigits(2);
                        numberFormat.setGroupingUsed(true);
                        double amount = Double.parseDouble(database.getAmount(targetUUID, commandSection));

                        String playerBalance = numberFormat.format(amount).replace("$", "");

                        if (!balance.equalsIgnoreCase("ignore")) {
                            // %player% is filled with the name exactly as typed, not with the
                            // matched player's own name.
                            player.sendMessage(balance.replace("%balance%", playerBalance).replace("%player%", splitCommand[2]).replace("£", ""));
                        }
                    } else {
                        if (!playerNoRegisted.equalsIgnoreCase("ignore")) {
                            player.sendMessage(playerNoRegisted.replace("%player%", splitCommand[2]));
                        }
                    }
                } else {
                    if (!permissionNoPermission.equalsIgnoreCase("ignore")) {
                        player.sendMessage(permissionNoPermission);
                    }
                }
            }

        }
    }
}
