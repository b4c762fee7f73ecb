/*
 * Handles two admin subcommands of one configured economy: "remove" takes an amount from one
 * online player, and "removeall" takes the same amount from every online player. Both subcommands
 * use one permission node and messages from the economy's configuration section, and both validate
 * the amount token with the same pattern. New balances are computed with BigDecimal from the
 * stored text, while sufficiency is tested with a double. A player who would drop below zero is
 * skipped and reported instead, and a message configured as "ignore" is suppressed.
 */
package braneno.vmultieconomies.InGameCommands;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

import braneno.vmultieconomies.Data.ManipulateData;
import braneno.vmultieconomies.MultiEconomies;
import braneno.vmultieconomies.utils.HexColor;

public class EconomiesRemove implements Listener {

    /**
     * Plugin instance, handed to the ManipulateData built on each call.
     */
    private final MultiEconomies main;

    public EconomiesRemove(MultiEconomies main) {
        this.main = main;
    }




    /**
     * getCommand is the typed text with its leading slash, e.g. "/gems remove Alex 5" or "/gems
     * removeall 5"; commandSection names both the command label and the configuration section.
     */
    public void commands(String commandSection, FileConfiguration information, String getCommand, Player player) {

        ManipulateData database = new ManipulateData(main);
        String[] cmdEconomy = getCommand.split(" ");
        HexColor hexColor = new HexColor();

        // This single node guards both subcommands, including their usage messages.
        String permissionAdmin = information.getString("Config.Economies." + commandSection + ".Permissions.permission-economy-remove");
        String permissionNoPermission = hexColor.hex(information.getString("Config.Economies." + commandSection + ".Messages.Others.economy-no-permission").replace("%economy_name%", commandSection));
        String economyUSE = hexColor.hex(information.getString("Config.Economies." + commandSection + ".Messages.Remove.economy-remove-incorrect")).replace("%economy_name%", commandSection);
        String economy = hexColor.hex(information.getString("Config.Economies." + commandSection + ".Messages.Remove.economy-remove").replace("%economy_name%", commandSection));
        String economyToPlayer = hexColor.hex(information.getString("Config.Economies." + commandSection + ".Messages.Remove.economy-message-to-player").replace("%economy_name%", commandSection));
        String economyAllUSE = hexColor.hex(information.getString("Config.Economies." + commandSection + ".Messages.Remove.economy-remove-all-incorrect").replace("%economy_name%", commandSection));
        String economyAll = hexColor.hex(information.getString("Config.Economies." + commandSection + ".Messages.Remove.economy-remove-all").replace("%economy_name%", commandSection));
        String offlinePlayer = hexColor.hex(information.getString("Config.Economies." + commandSection + ".Messages.Others.economy-player-offline").replace("%economy_name%", commandSection));
        String economyInvalidArguments = hexColor.hex(information.getString("Config.Economies." + commandSection + ".Messages.Others.economy-invalid-arguments").replace("%economy_name%", commandSection));

        // /<economy> remove <player> <amount>
        if (cmdEconomy[0].equalsIgnoreCase("/" + commandSection) && cmdEconomy[1].equalsIgnoreCase("remove")) {
            // With two or three tokens the target or amount is missing, so permitted players get
            // the usage text; longer commands match no branch and nothing is sent.
            if (cmdEconomy.length == 2 || cmdEconomy.length == 3) {
                if (player.hasPermission(permissionAdmin)) {
                    if (!economyUSE.equalsIgnoreCase("ignore")) {
                        player.sendMessage(economyUSE);
                    }
                } else {
                    if (!permissionNoPermission.equalsIgnoreCase("ignore")) {
                        player.sendMessage(permissionNoPermission);
                    }
                }
            } else if (cmdEconomy.length == 4) {
                if (player.hasPermission(permissionAdmin)) {
                    if (Bukkit.getPlayer(cmdEconomy[2]) == null) {
                        if (!offlinePlayer.equalsIgnoreCase("ignore")) {
                            player.sendMessage(offlinePlayer);
                        }
                    } else {
                        String playerOnline = Bukkit.getPlayer(cmdEconomy[2]).getName();
                        // Rejects partial name matches from Bukkit.getPlayer, e.g. "Al" resolving
                        // to "Alex", by treating them as offline.
                        if (playerOnline.equalsIgnoreCase(cmdEconomy[2])) {
                            // Amount rule: no "-", not exactly "0", and only digits with at most
                            // one decimal point; "5" and "0.25" pass, while "-5" and "abc" fail.
                            if (cmdEconomy[3].contains("-") || cmdEconomy[3].equalsIgnoreCase("0") || !cmdEconomy[3].matches("-?[0-9]*\\.?[0-9]+")) {
                                if (!economyInvalidArguments.equalsIgnoreCase("ignore")) {
                                    player.sendMessage(economyInvalidArguments);
                                }
                            } else {
                                // Example: stored balance "3" and amount "5" give 3 - 5 = -2 as a
                                // double, so nothing is written and the not-enough message is sent
                                // instead.
                                double amount = Double.parseDouble(cmdEconomy[3]);
                                Player getPlayer = Bukkit.getPlayer(cmdEconomy[2]);
                                String getBalance = database.getAmount(Bukkit.getPlayer(cmdEconomy[2]).getUniqueId(), commandSection);
                                double balance = Double.parseDouble(getBalance) - amount;
                                String realAmount = String.valueOf(new BigDecimal(getBalance).subtract(new BigDecimal(cmdEconomy[3])));

                                // Only remove if the target keeps a non-negative balance
                                if (balance >= 0) {
                                    if (!economy.equalsIgnoreCase("ignore")) {
                                        // Uses literal replace, so the sender sees the target name
                                        // as typed and the raw amount token.
                                        player.sendMessage(economy.replace("%player%", cmdEconomy[2]).replace("%amount%", cmdEconomy[3]));
                                    }
                                    if(!economyToPlayer.equalsIgnoreCase("ignore")) {
                                        // The target's notice substitutes only the amount; it does
                                        // not name who removed it.
                                        getPlayer.sendMessage(economyToPlayer.replace("%amount%", cmdEconomy[3]));
                                    }
                                    // Only the target's balance changes; the sender's balance is
                                    // untouched.
                                    database.setAmount(Bukkit.getPlayer(cmdEconomy[2]).getUniqueId(), commandSection, realAmount);
                                } else {
                                    // This message is read only when needed, and its %amount% is
                                    // the target's current balance rather than the requested
                                    // amount, e.g. "3" in the example above.
                                    String economyRemoveNE = hexColor.hex(information.getString("Config.Economies." + commandSection + ".Messages.Remove.economy-remove-not-enough")).replace("%economy_name%", commandSection).replace("%amount%", getBalance).replace("%player%", cmdEconomy[2]);
                                    if (!economyRemoveNE.equalsIgnoreCase("ignore")) {
                                        player.sendMessage(economyRemoveNE);
                                    }
                                }

                            }
                        } else {
                            if (!offlinePlayer.equalsIgnoreCase("ignore")) {
                                player.sendMessage(offlinePlayer);
                            }
                        }
                    }

                } else {
                    // Unpermitted players giving the full four-token form see only this message.
                    if (!permissionNoPermission.equalsIgnoreCase("ignore")) {
                        player.sendMessage(permissionNoPermission);
                    }
                }

            }


        } else if (cmdEconomy[0].equalsIgnoreCase("/" + commandSection) && cmdEconomy[1].equalsIgnoreCase("removeall")) {
            // For removeall, two tokens gets the usage text, three tokens performs the removal,
            // and longer commands do nothing.
            if (cmdEconomy.length == 2) {
                if (player.hasPermission(permissionAdmin)) {
                    if (!economyAllUSE.equalsIgnoreCase("ignore")) {
                        player.sendMessage(economyAllUSE);
                    }
                } else {
                    if (!permissionNoPermission.equalsIgnoreCase("ignore")) {
                        player.sendMessage(permissionNoPermission);
                    }
                }
            } else if (cmdEconomy.length == 3) {
                if (player.hasPermission(permissionAdmin)) {
                    // The amount sits at index 2 here and follows the same rule as the
                    // single-player form.
                    if (cmdEconomy[2].contains("-") || cmdEconomy[2].equalsIgnoreCase("0") || !cmdEconomy[2].matches("-?[0-9]*\\.?[0-9]+")) {
                        if (!economyInvalidArguments.equalsIgnoreCase("ignore")) {
                            player.sendMessage(economyInvalidArguments);
                        }
                    } else {
                        // Copies the online players into a list so they can be visited by index in
                        // a fixed order for the whole loop.
                        List<Player> playerAll = new ArrayList<>(Bukkit.getOnlinePlayers());
                        boolean notEnough = false;

                        for (int i = 0; i < playerAll.size(); i++) {
                            double amount = Double.parseDouble(cmdEconomy[2]);
                            // Each player's balance is read and tested separately, so one player's
                            // shortfall does not stop the others.
                            String getBalance = database.getAmount(playerAll.get(i).getUniqueId(), commandSection);
                            double balance = Double.parseDouble(getBalance) - amount;
                            String realAmount = String.valueOf(new BigDecimal(getBalance).subtract(new BigDecimal(cmdEconomy[2])));
                            // posPlayers is 1-based, so the summary below can fire only on the
                            // final iteration and only if that last player had enough; with three
                            // players it is considered at i = 2 alone.
                            int posPlayers = i + 1;

                            if (balance >= 0) {
                                if(!economyAll.equalsIgnoreCase("ignore") && posPlayers == playerAll.size()) {
                                    player.sendMessage(economyAll.replace("%amount%", cmdEconomy[2]));
                                }
                                if(!economyToPlayer.equalsIgnoreCase("ignore")) {
                                    playerAll.get(i).sendMessage(economyToPlayer.replace("%amount%", cmdEconomy[2]));
                                }
                                // Written per player, immediately after that player's notice;
                                // skipped players keep their balance.
                                database.setAmount(playerAll.get(i).getUniqueId(), commandSection, realAmount);

                            } else {
                                // Only records that a shortfall happened; it does not say which
                                // players were short or how many.
                                notEnough = true;
                            }
                        }
                        // Told once, whichever players didn't have enough
                        if (notEnough) {
                            // Read only on this path and substitutes just %economy_name%, so it
                            // cannot name the players who were skipped.
                            String economyRemoveAllNE = hexColor.hex(information.getString("Config.Economies." + commandSection + ".Messages.Remove.economy-remove-not-enough-some-players")).replace("%economy_name%", commandSection);
                            if (!economyRemoveAllNE.equalsIgnoreCase("ignore")) {
                                player.sendMessage(economyRemoveAllNE);
                            }
                        }
                    }

                } else {
                    // Unpermitted players giving the three-token form see only this message.
                    if (!permissionNoPermission.equalsIgnoreCase("ignore")) {
                        player.sendMessage(permissionNoPermission);
                    }
                }

            }

        }


    }

}
