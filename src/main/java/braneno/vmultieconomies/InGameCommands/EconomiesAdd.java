/*
 * Runs the in-game /<economy> add and /<economy> addall commands typed by a player, adding to
 * balances in one economy. The typed line is split on spaces, the first word must be the slash and
 * economy name, and the permission node comes from the economy's config, with usage or
 * no-permission messages for short forms. boostedAmount turns the typed amount into the credited
 * amount through the player's booster, and GAdd uses the same method for console credits. The
 * sender sees the typed amount, the target sees the boosted amount, and ManipulateData.addAmount
 * stores it.
 */
package braneno.vmultieconomies.InGameCommands;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

import braneno.vmultieconomies.Data.ManipulateData;
import braneno.vmultieconomies.MultiEconomies;
import braneno.vmultieconomies.utils.CooldownBooster;
import braneno.vmultieconomies.utils.HexColor;

public class EconomiesAdd implements Listener {

    private final MultiEconomies main;

    public EconomiesAdd(MultiEconomies main) {
        this.main = main;
    }

    /**
     * getCommand must hold at least two space-separated words, since cmdEconomy[1] is read before
     * any length check.
     */
    public void commands(String commandSection, FileConfiguration information, String getCommand, Player player) {

        ManipulateData database = new ManipulateData(main);
        String[] cmdEconomy = getCommand.split(" ");
        HexColor hexColor = new HexColor();

        // The node is taken from config as it stands and checked against the player for every form
        // of the command.
        String permissionAdmin = information.getString("Config.Economies." + commandSection + ".Permissions.permission-economy-add");
        String permissionNoPermission = hexColor.hex(information.getString("Config.Economies." + commandSection + ".Messages.Others.economy-no-permission").replace("%economy_name%", commandSection));
        String economyUSE = hexColor.hex(information.getString("Config.Economies." + commandSection + ".Messages.Add.economy-add-incorrect").replace("%economy_name%", commandSection));
        String economy = hexColor.hex(information.getString("Config.Economies." + commandSection + ".Messages.Add.economy-add").replace("%economy_name%", commandSection));
        String economyToPlayer = hexColor.hex(information.getString("Config.Economies." + commandSection + ".Messages.Add.economy-message-to-player").replace("%economy_name%", commandSection));
        String economyAllUSE = hexColor.hex(information.getString("Config.Economies." + commandSection + ".Messages.Add.economy-add-all-incorrect").replace("%economy_name%", commandSection));
        String economyAll = hexColor.hex(information.getString("Config.Economies." + commandSection + ".Messages.Add.economy-add-all").replace("%economy_name%", commandSection));
        String offlinePlayer = hexColor.hex(information.getString("Config.Economies." + commandSection + ".Messages.Others.economy-player-offline").replace("%economy_name%", commandSection));
        String economyInvalidArguments = hexColor.hex(information.getString("Config.Economies." + commandSection + ".Messages.Others.economy-invalid-arguments").replace("%economy_name%", commandSection));

        // /<economy> add <player> <amount>
        if (cmdEconomy[0].equalsIgnoreCase("/" + commandSection) && cmdEconomy[1].equalsIgnoreCase("add")) {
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
                    if (Bukkit.getPlayer(cmdEconomy[2]) == null) {
                        if (!offlinePlayer.equalsIgnoreCase("ignore")) {
                            player.sendMessage(offlinePlayer);
                        }
                    } else {
                        String playerOnline = Bukkit.getPlayer(cmdEconomy[2]).getName();
                        // Bukkit.getPlayer can match the start of a name, so only an exact name,
                        // ignoring case, counts as online.
                        if (playerOnline.equalsIgnoreCase(cmdEconomy[2])) {
                            // Only the exact text "0" is refused as zero, so "0.0" or "00" still
                            // pass and credit nothing.
                            if (cmdEconomy[3].contains("-") || cmdEconomy[3].equalsIgnoreCase("0") || !cmdEconomy[3].matches("-?[0-9]*\\.?[0-9]+")) {
                                if (!economyInvalidArguments.equalsIgnoreCase("ignore")) {
                                    player.sendMessage(economyInvalidArguments);
                                }
                            } else {
                                Player getPlayer = Bukkit.getPlayer(cmdEconomy[2]);
                                // The boosted amount is worked out once and used for both the
                                // player's message and the stored value, so 10 with a booster of
                                // 1.5 gives "15.0".
                                String realAmount = boostedAmount(commandSection, information, getPlayer, cmdEconomy[3]);

                                if (!economy.equalsIgnoreCase("ignore")) {
                                    player.sendMessage(economy.replace("%player%", cmdEconomy[2]).replace("%amount%", cmdEconomy[3]));
                                }
                                if (!economyToPlayer.equalsIgnoreCase("ignore")) {
                                    getPlayer.sendMessage(economyToPlayer.replace("%amount%", realAmount));
                                }
                                // This adds to the current balance rather than replacing it.
                                database.addAmount(getPlayer.getUniqueId(), commandSection, realAmount);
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

        // /<economy> addall <amount>
        } else if (cmdEconomy[0].equalsIgnoreCase("/" + commandSection) && cmdEconomy[1].equalsIgnoreCase("addall")) {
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
                    // Same three checks as the single-player add.
                    if (cmdEconomy[2].contains("-") || cmdEconomy[2].equalsIgnoreCase("0") || !cmdEconomy[2].matches("-?[0-9]*\\.?[0-9]+")) {
                        if (!economyInvalidArguments.equalsIgnoreCase("ignore")) {
                            player.sendMessage(economyInvalidArguments);
                        }
                    } else {
                        List<Player> playerAll = new ArrayList<>(Bukkit.getOnlinePlayers());

                        for (int i = 0; i < playerAll.size(); i++) {
                            int posPlayers = i + 1;
                            // The booster is read per player, so one addall can credit different
                            // amounts.
                            String realAmount = boostedAmount(commandSection, information, playerAll.get(i), cmdEconomy[2]);

                            // Confirm once, after the last online player
                            if (!economyAll.equalsIgnoreCase("ignore") && posPlayers == playerAll.size()) {
                                player.sendMessage(economyAll.replace("%amount%", cmdEconomy[2]));
                            }
                            if (!economyToPlayer.equalsIgnoreCase("ignore")) {
                                playerAll.get(i).sendMessage(economyToPlayer.replace("%amount%", realAmount));
                            }
                            // Each player's credit is written separately, with the boosted amount
                            // shown to that player.
                            database.addAmount(playerAll.get(i).getUniqueId(), commandSection, realAmount);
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

    /**
     * The amount a player receives: the amount typed multiplied by the player's booster, if any
     * (a temporary booster whose time is over is ended first)
     */
    public String boostedAmount(String commandSection, FileConfiguration information, Player target, String amount) {
        // Callers pass text that already matched the number pattern, so this parse does not fail
        // for them.
        double typedAmount = Double.parseDouble(amount);
        // This call runs before the booster is read, so an expired temporary booster is ended
        // first and does not multiply this amount.
        new CooldownBooster(main).getCooldown(target, commandSection, information);
        double booster = Double.parseDouble(new EconomiesBooster(main).boosterCount(commandSection, target));
        // A booster value of 0 means none, and the typed text is returned unchanged, so "10" stays
        // "10".
        if (booster != 0) {
            // Double formatting always adds a fraction and switches to exponent form from ten
            // million up, so 10 times 2 gives "20.0" and 5000000 times 2 gives "1.0E7".
            return String.valueOf(typedAmount * booster);
        }
        return amount;
    }
}
