/*
 * Handles the admin "remove" and "removeall" subcommands for one named economy. They take an
 * amount from one online player's balance or from every online player's balance. Console senders
 * skip the permission check, while player senders need the vmultieconomies.admin permission. Both
 * paths then run the same steps and differ only in who gets the confirmation. Each balance is read
 * as text through ManipulateData, checked with a double subtraction, and written back either as
 * the exact BigDecimal difference or as "0" when the removal would go below zero. Messages come
 * from the economy's section of the supplied configuration, and a message whose text is "ignore"
 * is not sent.
 */
package braneno.vmultieconomies.GCommands;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

import braneno.vmultieconomies.Data.ManipulateData;
import braneno.vmultieconomies.MultiEconomies;
import braneno.vmultieconomies.utils.HexColor;

/**
 * Holds only the plugin reference and a colour helper. Each GCommand call builds its own data
 * accessor and reads its messages afresh, so nothing carries over between calls.
 */
public class GRemove implements Listener {
    /**
     * Plugin instance, passed to each new ManipulateData and asked for the set of economy names in
     * the remove-all loop.
     */
    private final MultiEconomies main;
    public GRemove(MultiEconomies main) {
        this.main = main;
    }
    /**
     * Applied only to the offline-player and invalid-arguments messages; the removal messages are
     * coloured with Bukkit's '&' code translation instead.
     */
    public HexColor hexColor = new HexColor();
    /**
     * strings[0] must be "remove" or "removeall" and strings[1] the economy name, equal to
     * commandSection ignoring case. Then comes the player name and amount for remove (four
     * arguments in all) or just the amount for removeall (three). Any other shape, or a player
     * sender without the admin permission, returns without a message.
     */
    public void GCommand(CommandSender sender, String[] strings, String commandSection, FileConfiguration information) {
        ManipulateData database = new ManipulateData(main);
        // Both shared messages are built before any branching because several branches below send
        // them.
        String offlinePlayerR = hexColor.hex(information.getString("Config.Economies." + commandSection + ".Messages.Others.economy-player-offline"));
        // replaceAll reads its first argument as a regex and gives "$" and "\" in the replacement
        // a special meaning, so an economy name containing them is not inserted literally here,
        // unlike the plain replace used for the next message.
        String offlinePlayer = offlinePlayerR.replaceAll("%economy_name%", commandSection);
        String economyInvalidArguments = hexColor.hex(information.getString("Config.Economies." + commandSection + ".Messages.Others.economy-invalid-arguments")).replace("%economy_name%", commandSection);
        // Console branch: no permission check, and every confirmation goes to the console sender.
        if (!(sender instanceof Player)) {
            if (strings.length > 0) {
                if (strings[0].equalsIgnoreCase("remove")) {
                    if (strings.length == 4 && commandSection.equalsIgnoreCase(strings[1])) {
                        // Bukkit.getPlayer finds online players only, so a null result means
                        // nobody online matches the name; the offline message is the only effect
                        // and no balance changes.
                        Player player = Bukkit.getPlayer(strings[2]);
                        if (player == null) {
                            if (!offlinePlayer.equalsIgnoreCase("ignore")) {
                                Bukkit.getConsoleSender().sendMessage(offlinePlayer);
                            }
                        } else {
                            String playerOnline = Bukkit.getPlayer(strings[2]).getName();
                            if (commandSection.equalsIgnoreCase(strings[1])) {
                                // Goes on only when the found player's name equals the typed name
                                // ignoring case; otherwise the offline message is sent and nothing
                                // is written.
                                if (playerOnline.equalsIgnoreCase(strings[2])) {
                                    // The amount must be an optional minus sign, optional digits
                                    // and an optional decimal point, then at least one digit. "5",
                                    // "-2", ".5" and "3.25" pass; "5.", "1e3" and "" fail and end
                                    // the call after the invalid-arguments message.
                                    if (!strings[3].matches("-?[0-9]*\\.?[0-9]+")) {
                                        if (!economyInvalidArguments.equalsIgnoreCase("ignore")) {
                                            Bukkit.getConsoleSender().sendMessage(economyInvalidArguments);
                                        }
                                        return;
                                    }
                                    // Double.parseDouble cannot fail on the amount here, since the
                                    // pattern above only admits plain decimal text.
                                    double amount = Double.parseDouble(strings[3]);
                                    // The stored balance comes back as text and is parsed twice
                                    // below; text that is not a plain number makes
                                    // Double.parseDouble or the BigDecimal constructor throw
                                    // before anything is written.
                                    String getBalance = database.getAmount(Bukkit.getPlayer(strings[2]).getUniqueId(), commandSection);
                                    // The double result only picks the branch, while the stored
                                    // value comes from the BigDecimal subtraction, so binary
                                    // rounding never reaches the saved balance. With balance "0.3"
                                    // and amount "0.1" the double is 0.19999999999999998 but "0.2"
                                    // is stored.
                                    double balance = Double.parseDouble(getBalance) - amount;
                                    // BigDecimal's toString keeps the larger scale of the two
                                    // operands, so "10.50" minus "3" stores "7.50"; very small or
                                    // very large results may come out in exponent notation.
                                    String realAmount = String.valueOf(new BigDecimal(getBalance).subtract(new BigDecimal(strings[3])));
                                    // A result of exactly zero counts as covered, so removing the
                                    // whole balance takes this branch: "10" minus "10" stores "0",
                                    // and "10.0" minus "10" stores "0.0".
                                    if (balance >= 0) {
                                        // Objects.requireNonNull throws if the economy has no
                                        // Remove message configured, so the call fails before the
                                        // balance is written.
                                        String economyRemoveToPlayerR = ChatColor.translateAlternateColorCodes('&', Objects.requireNonNull(information.getString("Config.Economies." + commandSection + ".Messages.Remove.economy-message-to-player")));
                                        String economyRemoveToPlayer = economyRemoveToPlayerR.replaceAll("%economy_name%", commandSection).replaceAll("%amount%", strings[3]);
                                        // The console confirmation repeats the typed amount and
                                        // economy argument as written, not the normalised stored
                                        // value.
                                        Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &7You have removed &b" + strings[3] + " &b" + strings[1] + "&7 from &b" + strings[2] + "&7."));
                                        if (!economyRemoveToPlayer.equalsIgnoreCase("ignore")) {
                                            player.sendMessage(economyRemoveToPlayer);
                                        }
                                        // The balance is written last, after both messages have
                                        // gone out.
                                        database.setAmount(Bukkit.getPlayer(strings[2]).getUniqueId(), commandSection, realAmount);
                                    } else {
                                        String economyRemoveToPlayerR = ChatColor.translateAlternateColorCodes('&', Objects.requireNonNull(information.getString("Config.Economies." + commandSection + ".Messages.Remove.economy-message-to-player")));
                                        String economyRemoveToPlayer = economyRemoveToPlayerR.replaceAll("%economy_name%", commandSection).replace("%amount%", getBalance);
                                        Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &7You have removed &b" + getBalance + " &b" + strings[1] + "&7 from &b" + strings[2] + "&7."));
                                        if (!economyRemoveToPlayer.equalsIgnoreCase("ignore")) {
                                            player.sendMessage(economyRemoveToPlayer);
                                        }
                                        database.setAmount(Bukkit.getPlayer(strings[2]).getUniqueId(), commandSection, "0");
                                    }
                                } else {
                                    if (!offlinePlayer.equalsIgnoreCase("ignore")) {
                                        Bukkit.getConsoleSender().sendMessage(offlinePlayer);
                                    }
                                }
                            }
                        }
                    }
                } else if (strings[0].equalsIgnoreCase("removeall")) {
                    if (strings.length == 3 && commandSection.equalsIgnoreCase(strings[1])) {
                        if (!strings[2].matches("-?[0-9]*\\.?[0-9]+")) {
                            if (!economyInvalidArguments.equalsIgnoreCase("ignore")) {
                                Bukkit.getConsoleSender().sendMessage(economyInvalidArguments);
                            }
                            return;
                        }
                        // The online players are copied into a list so they can be indexed;
                        // posPlayers is the one-based position used to send the confirmation once.
                        List<Player> onlinePlayers = new ArrayList<>(Bukkit.getOnlinePlayers());
                        for (int o = 0; o < onlinePlayers.size(); o++) {
                            Set<String> economies = main.getNames();
                            int posPlayers = o + 1;
                            // The test inside this loop does not depend on i, and the economy was
                            // already matched above, so the first pass does the work and breaks.
                            // With no economy names at all, no player is changed.
                            for (int i = 0; i < economies.size(); i++) {
                                if (commandSection.equalsIgnoreCase(strings[1])) {
                                    double amount = Double.parseDouble(strings[2]);
                                    String getBalance = database.getAmount(onlinePlayers.get(o).getUniqueId(), commandSection);
                                    double balance = Double.parseDouble(getBalance) - amount;
                                    String realAmount = String.valueOf(new BigDecimal(getBalance).subtract(new BigDecimal(strings[2])));
                                    String economyRemoveToPlayerR = ChatColor.translateAlternateColorCodes('&', Objects.requireNonNull(information.getString("Config.Economies." + commandSection + ".Messages.Remove.economy-message-to-player")));
                                    String economyRemoveToPlayer = economyRemoveToPlayerR.replaceAll("%economy_name%", commandSection);
                                    if (balance >= 0) {
                                        // Sent during the last player's pass, so the confirmation
                                        // appears once, after every earlier player is updated;
                                        // with nobody online it is never sent.
                                        if (posPlayers == Bukkit.getOnlinePlayers().size()) {
                                            Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &7You have removed &b" + strings[2] + " &b" + strings[1] + "&7 from all online players."));
                                        }
                                        if (!economyRemoveToPlayer.equalsIgnoreCase("ignore")) {
                                            onlinePlayers.get(o).getPlayer().sendMessage(economyRemoveToPlayer.replaceAll("%amount%", strings[2]));
                                        }
                                        database.setAmount(onlinePlayers.get(o).getUniqueId(), commandSection, realAmount);
                                    } else {
                                        if (posPlayers == Bukkit.getOnlinePlayers().size()) {
                                            Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &7You have removed &b" + strings[2] + " &b" + strings[1] + "&7 from all online players."));
                                        }
                                        if (!economyRemoveToPlayer.equalsIgnoreCase("ignore")) {
                                            onlinePlayers.get(o).getPlayer().sendMessage(economyRemoveToPlayer.replaceAll("%amount%", getBalance));
                                        }
                                        database.setAmount(onlinePlayers.get(o).getUniqueId(), commandSection, "0");
                                    }
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        } else {
            Player adminPlayer = (Player) sender;
            // Player-sender branch: without vmultieconomies.admin the call returns silently.
            // Otherwise it follows the console steps, with replies going to the admin while the
            // target player still gets the removal notice.
            if (adminPlayer.hasPermission("vmultieconomies.admin")) {
                if (strings.length > 0) {
                    if (strings[0].equalsIgnoreCase("remove")) {
                        if (strings.length == 4 && commandSection.equalsIgnoreCase(strings[1])) {
                            // Same online lookup and name check as the console path; a null or
                            // mismatched player gets the admin the offline message.
                            Player player = Bukkit.getPlayer(strings[2]);
                            if (player == null) {
                                if (!offlinePlayer.equalsIgnoreCase("ignore")) {
                                    adminPlayer.sendMessage(offlinePlayer);
                                }
                            } else {
                                String playerOnline = Bukkit.getPlayer(strings[2]).getName();
                                if (commandSection.equalsIgnoreCase(strings[1])) {
                                    if (playerOnline.equalsIgnoreCase(strings[2])) {
                                        if (!strings[3].matches("-?[0-9]*\\.?[0-9]+")) {
                                            if (!economyInvalidArguments.equalsIgnoreCase("ignore")) {
                                                adminPlayer.sendMessage(economyInvalidArguments);
                                            }
                                            return;
                                        }
                                        // Same pattern check, double branch test and exact
                                        // BigDecimal result as the console path.
                                        double amount = Double.parseDouble(strings[3]);
                                        String getBalance = database.getAmount(Bukkit.getPlayer(strings[2]).getUniqueId(), commandSection);
                                        double balance = Double.parseDouble(getBalance) - amount;
                                        String realAmount = String.valueOf(new BigDecimal(getBalance).subtract(new BigDecimal(strings[3])));
                                        if (balance >= 0) {
                                            String economyRemoveToPlayerR = ChatColor.translateAlternateColorCodes('&', Objects.requireNonNull(information.getString("Config.Economies." + commandSection + ".Messages.Remove.economy-message-to-player")));
                                            String economyRemoveToPlayer = economyRemoveToPlayerR.replaceAll("%economy_name%", commandSection).replaceAll("%amount%", strings[3]);
                                            adminPlayer.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &7You have removed &b" + strings[3] + " &b" + strings[1] + "&7 from &b" + strings[2] + "&7."));
                                            if (!economyRemoveToPlayer.equalsIgnoreCase("ignore")) {
                                                player.sendMessage(economyRemoveToPlayer);
                                            }
                                            database.setAmount(Bukkit.getPlayer(strings[2]).getUniqueId(), commandSection, realAmount);
                                        } else {
                                            // Overdraw: both the admin and the target see the old
                                            // balance as the amount removed, and "0" is stored.
                                            String economyRemoveToPlayerR = ChatColor.translateAlternateColorCodes('&', Objects.requireNonNull(information.getString("Config.Economies." + commandSection + ".Messages.Remove.economy-message-to-player")));
                                            String economyRemoveToPlayer = economyRemoveToPlayerR.replaceAll("%economy_name%", commandSection).replace("%amount%", getBalance);
                                            adminPlayer.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &7You have removed &b" + getBalance + " &b" + strings[1] + "&7 from &b" + strings[2] + "&7."));
                                            if (!economyRemoveToPlayer.equalsIgnoreCase("ignore")) {
                                                player.sendMessage(economyRemoveToPlayer);
                                            }
                                            database.setAmount(Bukkit.getPlayer(strings[2]).getUniqueId(), commandSection, "0");
                                        }
                                    } else {
                                        if (!offlinePlayer.equalsIgnoreCase("ignore")) {
                                            adminPlayer.sendMessage(offlinePlayer);
                                        }
                                    }
                                }
                            }
                        }
                    } else if (strings[0].equalsIgnoreCase("removeall")) {
                        if (strings.length == 3 && commandSection.equalsIgnoreCase(strings[1])) {
                            if (!strings[2].matches("-?[0-9]*\\.?[0-9]+")) {
                                if (!economyInvalidArguments.equalsIgnoreCase("ignore")) {
                                    adminPlayer.sendMessage(economyInvalidArguments);
                                }
                                return;
                            }
                            List<Player> onlinePlayers = new ArrayList<>(Bukkit.getOnlinePlayers());
                            // Same per-player loop as the console remove-all, with the single
                            // confirmation sent to the admin on the last player's pass.
                            for (int o = 0; o < onlinePlayers.size(); o++) {
                                Set<String> economies = main.getNames();
                                int posPlayers = o + 1;
                                for (int i = 0; i < economies.size(); i++) {
                                    if (commandSection.equalsIgnoreCase(strings[1])) {
                                        double amount = Double.parseDouble(strings[2]);
                                        String getBalance = database.getAmount(onlinePlayers.get(o).getUniqueId(), commandSection);
                                        double balance = Double.parseDouble(getBalance) - amount;
                                        String realAmount = String.valueOf(new BigDecimal(getBalance).subtract(new BigDecimal(strings[2])));
                                        String economyRemoveToPlayerR = ChatColor.translateAlternateColorCodes('&', Objects.requireNonNull(information.getString("Config.Economies." + commandSection + ".Messages.Remove.economy-message-to-player")));
                                        String economyRemoveToPlayer = economyRemoveToPlayerR.replaceAll("%economy_name%", commandSection);
                                        if (balance >= 0) {
                                            if (posPlayers == Bukkit.getOnlinePlayers().size()) {
                                                adminPlayer.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &7You have removed &b" + strings[2] + " &b" + strings[1] + "&7 from all online players."));
                                            }
                                            if (!economyRemoveToPlayer.equalsIgnoreCase("ignore")) {
                                                onlinePlayers.get(o).getPlayer().sendMessage(economyRemoveToPlayer.replaceAll("%amount%", strings[2]));
                                            }
                                            database.setAmount(onlinePlayers.get(o).getUniqueId(), commandSection, realAmount);
                                        } else {
                                            if (posPlayers == Bukkit.getOnlinePlayers().size()) {
                                                adminPlayer.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &7You have removed &b" + strings[2] + " &b" + strings[1] + "&7 from all online players."));
                                            }
                                            if (!economyRemoveToPlayer.equalsIgnoreCase("ignore")) {
                                                onlinePlayers.get(o).getPlayer().sendMessage(economyRemoveToPlayer.replaceAll("%amount%", getBalance));
                                            }
                                            database.setAmount(onlinePlayers.get(o).getUniqueId(), commandSection, "0");
                                        }
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
