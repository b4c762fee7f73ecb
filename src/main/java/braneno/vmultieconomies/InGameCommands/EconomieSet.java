/*
 * Runs the in-game /<economy> set and /<economy> setall commands typed by a player, replacing
 * balances in one economy. The typed line is split on spaces, the first word must be the slash and
 * economy name, and the permission node is read from that economy's config. Too few words get a
 * usage message for holders of the permission and a no-permission message for everyone else.
 * Balances are written through ManipulateData.setAmount with no booster applied, and messages
 * whose text is ignore are not sent.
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

public class EconomieSet implements Listener {

    private final MultiEconomies main;

    public EconomieSet(MultiEconomies main) {
        this.main = main;
    }

    /**
     * getCommand must hold at least two space-separated words, since cmdEconomy[1] is read before
     * any length check.
     */
    public void commands(String commandSection, FileConfiguration information, String getCommand, Player player) {

        ManipulateData database = new ManipulateData(main);
        // Splitting on a single space keeps empty words, so "/gems  set" becomes three words with
        // an empty second one and matches neither branch.
        String[] cmdEconomy = getCommand.split(" ");
        HexColor hexColor = new HexColor();

        // The node is taken from config as it stands and checked against the player for every form
        // of the command.
        String permissionAdmin = information.getString("Config.Economies." + commandSection + ".Permissions.permission-economy-set");
        String permissionNoPermission = hexColor.hex(information.getString("Config.Economies." + commandSection + ".Messages.Others.economy-no-permission").replace("%economy_name%", commandSection));
        String economyUSE = hexColor.hex(information.getString("Config.Economies." + commandSection + ".Messages.Set.economy-set-incorrect").replace("%economy_name%", commandSection));
        String economy = hexColor.hex(information.getString("Config.Economies." + commandSection + ".Messages.Set.economy-set").replace("%economy_name%", commandSection));
        String economyToPlayer = hexColor.hex(information.getString("Config.Economies." + commandSection + ".Messages.Set.economy-message-to-player").replace("%economy_name%", commandSection));
        String economyAllUSE = hexColor.hex(information.getString("Config.Economies." + commandSection + ".Messages.Set.economy-set-all-incorrect").replace("%economy_name%", commandSection));
        String economyAll = hexColor.hex(information.getString("Config.Economies." + commandSection + ".Messages.Set.economy-set-all").replace("%economy_name%", commandSection));
        String offlinePlayer = hexColor.hex(information.getString("Config.Economies." + commandSection + ".Messages.Others.economy-player-offline").replace("%economy_name%", commandSection));
        String economyInvalidArguments = hexColor.hex(information.getString("Config.Economies." + commandSection + ".Messages.Others.economy-invalid-arguments").replace("%economy_name%", commandSection));

        // /<economy> set <player> <amount>
        if (cmdEconomy[0].equalsIgnoreCase("/" + commandSection) && cmdEconomy[1].equalsIgnoreCase("set")) {
            // Two or three words mean the player or the amount is missing.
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
                    // Beyond the null check, the exact-name check below rejects a partial name
                    // match returned by getPlayer.
                    if (Bukkit.getPlayer(cmdEconomy[2]) == null) {
                        if (!offlinePlayer.equalsIgnoreCase("ignore")) {
                            player.sendMessage(offlinePlayer);
                        }
                    } else {
                        String playerOnline = Bukkit.getPlayer(cmdEconomy[2]).getName();
                        if (playerOnline.equalsIgnoreCase(cmdEconomy[2])) {
                            // A set to 0 is valid, only a negative amount is not
                            if (cmdEconomy[3].contains("-") || !cmdEconomy[3].matches("-?[0-9]*\\.?[0-9]+")) {
                                if (!economyInvalidArguments.equalsIgnoreCase("ignore")) {
                                    player.sendMessage(economyInvalidArguments);
                                }
                            } else {
                                // BigDecimal keeps the typed form in most cases, so "5.50" is
                                // stored as 5.50 and ".5" as 0.5.
                                BigDecimal amount = new BigDecimal(cmdEconomy[3]);
                                Player getPlayer = Bukkit.getPlayer(cmdEconomy[2]);

                                if (!economy.equalsIgnoreCase("ignore")) {
                                    // Both messages show the amount as typed, not as it is stored,
                                    // and they are sent before the database write.
                                    player.sendMessage(economy.replace("%player%", cmdEconomy[2]).replace("%amount%", cmdEconomy[3]));
                                }
                                if (!economyToPlayer.equalsIgnoreCase("ignore")) {
                                    getPlayer.sendMessage(economyToPlayer.replace("%amount%", cmdEconomy[3]));
                                }
                                // This replaces the balance rather than adding to it.
                                database.setAmount(getPlayer.getUniqueId(), commandSection, String.valueOf(amount));
                            }
                        } else {
                            if (!offlinePlayer.equalsIgnoreCase("ignore")) {
                                player.sendMessage(offlinePlayer);
                            }
                        }
                    }
                } else {
                    if (!permissionNoPermission.equalsIgnoreCase("ignore")) {
                        player.sendMessage(permissionNoPermission);
                    }
                }
            }

        // /<economy> setall <amount>
        } else if (cmdEconomy[0].equalsIgnoreCase("/" + commandSection) && cmdEconomy[1].equalsIgnoreCase("setall")) {
            // Two words means setall was typed without an amount.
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
                    // Same check as set, so 0 is accepted and any minus sign is rejected.
                    if (cmdEconomy[2].contains("-") || !cmdEconomy[2].matches("-?[0-9]*\\.?[0-9]+")) {
                        if (!economyInvalidArguments.equalsIgnoreCase("ignore")) {
                            player.sendMessage(economyInvalidArguments);
                        }
                    } else {
                        BigDecimal amount = new BigDecimal(cmdEconomy[2]);
                        List<Player> playerAll = new ArrayList<>(Bukkit.getOnlinePlayers());

                        // Every online player gets the same amount and the same message; with
                        // nobody online the loop does not run and the sender gets no confirmation.
                        for (int i = 0; i < playerAll.size(); i++) {
                            int posPlayers = i + 1;

                            // Confirm once, after the last online player
                            if (!economyAll.equalsIgnoreCase("ignore") && posPlayers == playerAll.size()) {
                                player.sendMessage(economyAll.replace("%amount%", cmdEconomy[2]));
                            }
                            if (!economyToPlayer.equalsIgnoreCase("ignore")) {
                                playerAll.get(i).sendMessage(economyToPlayer.replace("%amount%", cmdEconomy[2]));
                            }
                            // Each player's row is written separately, one setAmount call per
                            // player.
                            database.setAmount(playerAll.get(i).getUniqueId(), commandSection, String.valueOf(amount));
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
