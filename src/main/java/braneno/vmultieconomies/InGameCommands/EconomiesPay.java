/*
 * Handles the pay subcommand of one configured economy. It reads that economy's permission node
 * and message texts from the configuration section named by commandSection, splits the typed
 * command on spaces, and runs a chain of checks: argument count, permission, target online with an
 * exact name match, amount format, not paying oneself, and enough balance. Only when every check
 * passes does it read both balances through ManipulateData, compute the new values with
 * BigDecimal, send both notices and write both balances back. A message whose configured text is
 * "ignore", in any case, is not sent.
 */
package braneno.vmultieconomies.InGameCommands;

import java.math.BigDecimal;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

import braneno.vmultieconomies.Data.ManipulateData;
import braneno.vmultieconomies.MultiEconomies;
import braneno.vmultieconomies.utils.HexColor;

public class EconomiesPay implements Listener {

    /**
     * Plugin instance, passed to a fresh ManipulateData on each call.
     */
    private final MultiEconomies main;

    public EconomiesPay(MultiEconomies main) {
        this.main = main;
    }



    /**
     * commandSection must be both the key under Config.Economies and the command label; getCommand
     * is the full typed text with its slash, e.g. "/gems pay Alex 2.5" splits into four tokens.
     */
    public void commands(String commandSection, FileConfiguration information, String getCommand, Player player) {
        ManipulateData database = new ManipulateData(main);
        String[] cmdEconomy = getCommand.split(" ");
        HexColor hexColor = new HexColor();

        // The permission node is used raw, while each message below has %economy_name% replaced
        // and then goes through HexColor; every message key needs a value because replace is
        // called directly on what getString returns.
        String permissionPlayer = information.getString("Config.Economies." + commandSection + ".Permissions.permission-economy-pay");
        String permissionNoPermission = hexColor.hex(information.getString("Config.Economies." + commandSection + ".Messages.Others.economy-no-permission").replace("%economy_name%", commandSection));
        String economyUSE = hexColor.hex(information.getString("Config.Economies." + commandSection + ".Messages.Pay.economy-pay-incorrect").replace("%economy_name%", commandSection));
        String economy = hexColor.hex(information.getString("Config.Economies." + commandSection + ".Messages.Pay.economy-pay-sender").replace("%economy_name%", commandSection));
        String economyToPlayer = hexColor.hex(information.getString("Config.Economies." + commandSection + ".Messages.Pay.economy-pay-receiver").replace("%economy_name%", commandSection));
        String economyNotEnough = hexColor.hex(information.getString("Config.Economies." + commandSection + ".Messages.Others.economy-not-enough").replace("%economy_name%", commandSection));
        String economyYourself = hexColor.hex(information.getString("Config.Economies." + commandSection + ".Messages.Pay.economy-pay-yourself").replace("%economy_name%", commandSection));
        String offlinePlayer = hexColor.hex(information.getString("Config.Economies." + commandSection + ".Messages.Others.economy-player-offline").replace("%economy_name%", commandSection));
        String economyInvalidArguments = hexColor.hex(information.getString("Config.Economies." + commandSection + ".Messages.Others.economy-invalid-arguments").replace("%economy_name%", commandSection));

        // Anything other than "/<commandSection> pay", ignoring case, returns without a message.
        if (cmdEconomy[0].equalsIgnoreCase("/" + commandSection) && cmdEconomy[1].equalsIgnoreCase("pay")) {
            // Two or three tokens means the target or amount is missing, so permitted players get
            // the usage text; five or more tokens match no branch and nothing is sent.
            if (cmdEconomy.length == 2 || cmdEconomy.length == 3) {
                if (player.hasPermission(permissionPlayer)) {
                    if (!economyUSE.equalsIgnoreCase("ignore")) {
                        player.sendMessage(economyUSE);
                    }
                } else {
                    if (!permissionNoPermission.equalsIgnoreCase("ignore")) {
                        player.sendMessage(permissionNoPermission);
                    }
                }
            } else if (cmdEconomy.length == 4) {
                if (player.hasPermission(permissionPlayer)) {
                    // A null lookup means no online player matched the typed name.
                    if (Bukkit.getPlayer(cmdEconomy[2]) == null) {
                        if (!offlinePlayer.equalsIgnoreCase("ignore")) {
                            player.sendMessage(offlinePlayer);
                        }
                    } else {
                        String playerOnline = Bukkit.getPlayer(cmdEconomy[2]).getName();
                        // Bukkit.getPlayer(String) can return a partial name match, so typing "Al"
                        // may find "Alex"; requiring the found name to equal the token rejects
                        // such matches with the offline message.
                        if (playerOnline.equalsIgnoreCase(cmdEconomy[2])) {
                            // The amount must contain no "-", must not be exactly "0", and must be
                            // digits with at most one decimal point: "2.5" and ".5" pass, while
                            // "-4", "1e3" and "abc" fail.
                            if (cmdEconomy[3].contains("-") || cmdEconomy[3].equalsIgnoreCase("0") || !cmdEconomy[3].matches("-?[0-9]*\\.?[0-9]+")) {
                                if (!economyInvalidArguments.equalsIgnoreCase("ignore")) {
                                    player.sendMessage(economyInvalidArguments);
                                }
                            } else {
                                Player getPlayer = Bukkit.getPlayer(cmdEconomy[2]);
                                String getPlayerVerify = Bukkit.getPlayer(cmdEconomy[2]).getName();
                            // Compares names ignoring case, so a player cannot pay themselves
                            // under any capitalisation.
                            if(getPlayerVerify.equalsIgnoreCase( player.getName())) {
                                if (!economyYourself.equalsIgnoreCase("ignore")) {
                                    player.sendMessage(economyYourself);
                                }
                            }else {
                                    // The double is used only for the sufficiency test, while
                                    // stored balances come from BigDecimal on the raw token:
                                    // balance "10.00" minus "2.5" stores "7.50", and 7.5 >= 0
                                    // allows it.
                                    double amount = Double.parseDouble(cmdEconomy[3]);
                                    // getAmount returns the balance as text, which must parse both
                                    // as a double and as a BigDecimal.
                                    String getBalanceSender = database.getAmount(player.getUniqueId(), commandSection);
                                    double balanceSender = Double.parseDouble(getBalanceSender) - amount;
                                    String realAmountSender = String.valueOf(new BigDecimal(getBalanceSender).subtract(new BigDecimal(cmdEconomy[3])));


                                    // The receiver's new balance is computed before the check but
                                    // is written only if the sender can afford it.
                                    String getBalanceReceiver = database.getAmount(Bukkit.getPlayer(cmdEconomy[2]).getUniqueId(), commandSection);
                                    String realAmountReceiver = String.valueOf(new BigDecimal(getBalanceReceiver).add(new BigDecimal(cmdEconomy[3])));
                                    // Only transfer if the sender keeps a non-negative balance
                                    if (balanceSender >= 0) {
                                        if (!economy.equalsIgnoreCase("ignore")) {
                                            // %player% becomes the name as the sender typed it and
                                            // %amount% the raw amount token.
                                            player.sendMessage(economy.replaceAll("%player%", cmdEconomy[2]).replaceAll("%amount%", cmdEconomy[3]));
                                        }
                                        if (!economyToPlayer.equalsIgnoreCase("ignore")) {
                                            getPlayer.sendMessage(economyToPlayer.replaceAll("%amount%", cmdEconomy[3]).replaceAll("%player%", player.getName()));
                                        }
                                        // Notices go out before the writes, and the sender and
                                        // receiver are written in two separate setAmount calls.
                                        database.setAmount(player.getUniqueId(), commandSection, realAmountSender);
                                        database.setAmount(Bukkit.getPlayer(cmdEconomy[2]).getUniqueId(), commandSection, realAmountReceiver);
                                    } else {
                                        if (!economyNotEnough.equalsIgnoreCase("ignore")) {
                                            player.sendMessage(economyNotEnough);
                                        }
                                    }
                                }
                            }
                        } else {
                            // A name that only partly matched gets the same text as an offline
                            // player.
                            if (!offlinePlayer.equalsIgnoreCase("ignore")) {
                                player.sendMessage(offlinePlayer);
                            }
                        }
                    }
                } else {
                    // Permission is checked again on the four-token form, so unpermitted players
                    // see only this message.
                    if (!permissionNoPermission.equalsIgnoreCase("ignore")) {
                        player.sendMessage(permissionNoPermission);
                    }
                }
            }
        }
    }
}
