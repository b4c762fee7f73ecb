/*
 * Handles the admin "set" and "setall" subcommands for one economy. They replace one online
 * player's balance, or every online player's balance, with a given amount. Console senders skip
 * the permission check; player senders need vmultieconomies.admin and receive the confirmations
 * themselves. First the argument count, economy name, player and number format are checked. Then
 * the new amount is written through ManipulateData without the old balance ever being read. The
 * console path stores the amount as normalised BigDecimal text, the player path stores the typed
 * text unchanged, and any configured message equal to "ignore" is not sent.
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
 * Keeps only the plugin reference and a colour helper; each GCommand call creates its own data
 * accessor and reads its messages afresh.
 */
public class GSet implements Listener {
    /**
     * Plugin instance, handed to each new ManipulateData and asked for the set of economy names in
     * the loops below.
     */
    private final MultiEconomies main;
    public GSet(MultiEconomies main) {
        this.main = main;
    }
    /**
     * Used only for the offline-player and invalid-arguments messages; the set messages use
     * Bukkit's '&' code translation.
     */
    public HexColor hexColor = new HexColor();
    /**
     * strings[0] must be "set" or "setall" and strings[1] the economy name, equal to
     * commandSection ignoring case. Then comes the player name and amount (four arguments) or just
     * the amount (three); any other shape returns without a message.
     */
    public void GCommand(CommandSender sender, String[] strings, String commandSection, FileConfiguration information) {
        ManipulateData database = new ManipulateData(main);
        String offlinePlayerR = hexColor.hex(information.getString("Config.Economies." + commandSection + ".Messages.Others.economy-player-offline"));
        String offlinePlayer = offlinePlayerR.replaceAll("%economy_name%", commandSection);
        String economyInvalidArguments = hexColor.hex(information.getString("Config.Economies." + commandSection + ".Messages.Others.economy-invalid-arguments")).replace("%economy_name%", commandSection);
        if (!(sender instanceof Player)) {
            if (strings.length > 0) {
                if (strings[0].equalsIgnoreCase("set")) {
                    if (strings.length == 4 && commandSection.equalsIgnoreCase(strings[1])) {
                        // A null result means no online player matches the name, so only the
                        // offline message is sent and no balance changes.
                        Player player = Bukkit.getPlayer(strings[2]);
                        if (player == null) {
                            if (!offlinePlayer.equalsIgnoreCase("ignore")) {
                                Bukkit.getConsoleSender().sendMessage(offlinePlayer);
                            }
                        } else {
                            String playerOnline = Bukkit.getPlayer(strings[2]).getName();
                            // A player found under a name that differs from the typed one,
                            // ignoring case, gets the offline message and keeps their balance.
                            if (playerOnline.equalsIgnoreCase(strings[2])) {
                                if (commandSection.equalsIgnoreCase(strings[1])) {
                                    // Same amount pattern as for removal: "5", "-2" and ".5" pass,
                                    // "5." and "1e3" do not. Negative amounts pass the check and
                                    // are stored as given.
                                    if (!strings[3].matches("-?[0-9]*\\.?[0-9]+")) {
                                        if (!economyInvalidArguments.equalsIgnoreCase("ignore")) {
                                            Bukkit.getConsoleSender().sendMessage(economyInvalidArguments);
                                        }
                                        return;
                                    }
                                    // Parsing normalises the typed text before it is stored: ".5"
                                    // is saved as "0.5" and "007" as "7", while both messages
                                    // still show the text as typed.
                                    BigDecimal amount = new BigDecimal(strings[3]);
                                    // Objects.requireNonNull throws if the economy has no Set
                                    // message configured, ending the call before anything is
                                    // written.
                                    String economySetToPlayerR = ChatColor.translateAlternateColorCodes('&', Objects.requireNonNull(information.getString("Config.Economies." + commandSection + ".Messages.Set.economy-message-to-player")));
                                    // %economy_name% goes through replaceAll, where "$" and "\" in
                                    // the name are special, while %amount% uses the literal
                                    // replace with the typed amount.
                                    String economySetToPlayer = economySetToPlayerR.replaceAll("%economy_name%", commandSection).replace("%amount%", strings[3]);
                                    if (!economySetToPlayer.equalsIgnoreCase("ignore")) {
                                        player.sendMessage(economySetToPlayer);
                                    }
                                    Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &7You set the &b" + strings[1] + "&7 of &b" + strings[2] + "&7 to &b" + strings[3] + "&7."));
                                    // The balance is replaced outright; the previous value is
                                    // never read.
                                    database.setAmount(Bukkit.getPlayer(strings[2]).getUniqueId(), commandSection, String.valueOf(amount));
                                }
                            } else {
                                if (!offlinePlayer.equalsIgnoreCase("ignore")) {
                                    Bukkit.getConsoleSender().sendMessage(offlinePlayer);
                                }
                            }
                        }
                    }
                } else if (strings[0].equalsIgnoreCase("setall")) {
                    // setall writes the same amount to each online player in turn and sends each
                    // of them the set message.
                    if (strings.length == 3 && commandSection.equalsIgnoreCase(strings[1])) {
                        if (!strings[2].matches("-?[0-9]*\\.?[0-9]+")) {
                            if (!economyInvalidArguments.equalsIgnoreCase("ignore")) {
                                Bukkit.getConsoleSender().sendMessage(economyInvalidArguments);
                            }
                            return;
                        }
                        List<Player> onlinePlayers = new ArrayList<>(Bukkit.getOnlinePlayers());
                        for (int o = 0; o < onlinePlayers.size(); o++) {
                            Set<String> economies = main.getNames();
                            int posPlayers = o + 1;
                            // The economy test inside this loop does not depend on i and was
                            // already satisfied above, so the first pass writes the balance and
                            // breaks; with no economy names nobody is changed.
                            for (int i = 0; i < economies.size(); i++) {
                                int pos = i + 1;
                                if (commandSection.equalsIgnoreCase(strings[1])) {
                                    // Normalised the same way as a single set, so "007" is stored
                                    // as "7" for every player.
                                    BigDecimal amount = new BigDecimal(strings[2]);
                                    String economySetToPlayerR = ChatColor.translateAlternateColorCodes('&', information.getString("Config.Economies." + commandSection + ".Messages.Set.economy-message-to-player"));
                                    String economySetToPlayer = economySetToPlayerR.replaceAll("%economy_name%", commandSection).replace("%amount%", strings[2]);
                                    // Sent on the last player's pass, so the console sees one
                                    // confirmation; with nobody online it is never sent.
                                    if (posPlayers == Bukkit.getOnlinePlayers().size()) {
                                        Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &7You set the &b" + strings[1] + "&7 of all online players to &b" + strings[2] + "&7."));
                                    }
                                    if (!economySetToPlayer.equalsIgnoreCase("ignore")) {
                                        onlinePlayers.get(o).getPlayer().sendMessage(economySetToPlayer);
                                    }
                                    database.setAmount(onlinePlayers.get(o).getUniqueId(), commandSection, String.valueOf(amount));
                                    break;
                                } else {
                                    if (pos == economies.size() && posPlayers == Bukkit.getOnlinePlayers().size()) {
                                        Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &cThis economy doesn't exist."));
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else {
            Player adminPlayer = (Player) sender;
            // A player sender without vmultieconomies.admin gets no reply and no balance changes.
            if (adminPlayer.hasPermission("vmultieconomies.admin")) {
                if (strings.length > 0) {
                    if (strings[0].equalsIgnoreCase("set")) {
                        if (strings.length == 4 && commandSection.equalsIgnoreCase(strings[1])) {
                            Player player = Bukkit.getPlayer(strings[2]);
                            if (player == null) {
                                if (!offlinePlayer.equalsIgnoreCase("ignore")) {
                                    adminPlayer.sendMessage(offlinePlayer);
                                }
                            } else {
                                String playerOnline = Bukkit.getPlayer(strings[2]).getName();
                                if (playerOnline.equalsIgnoreCase(strings[2])) {
                                    // Here the number check sits inside the economy-name loop, so
                                    // with no economy names configured the call ends with no
                                    // message and no change.
                                    Set<String> economies = main.getNames();
                                    for (int i = 0; i < economies.size(); i++) {
                                        int pos = i + 1;
                                        if (commandSection.equalsIgnoreCase(strings[1])) {
                                            // A malformed amount sends the invalid-arguments
                                            // message to the admin and ends the call before
                                            // anything is written.
                                            if (!strings[3].matches("-?[0-9]*\\.?[0-9]+")) {
                                                if (!economyInvalidArguments.equalsIgnoreCase("ignore")) {
                                                    adminPlayer.sendMessage(economyInvalidArguments);
                                                }
                                                return;
                                            }
                                            String economySetToPlayerR = ChatColor.translateAlternateColorCodes('&', Objects.requireNonNull(information.getString("Config.Economies." + commandSection + ".Messages.Set.economy-message-to-player")));
                                            String economySetToPlayer = economySetToPlayerR.replaceAll("%economy_name%", commandSection).replace("%amount%", strings[3]);
                                            if (!economySetToPlayer.equalsIgnoreCase("ignore")) {
                                                player.sendMessage(economySetToPlayer);
                                            }
                                            adminPlayer.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &7You set the &b" + strings[1] + "&7 of &b" + strings[2] + "&7 to &b" + strings[3] + "&7."));
                                            // Stores strings[3] exactly as typed, so ".5" is saved
                                            // here as ".5" but as "0.5" from the console path.
                                            database.setAmount(Bukkit.getPlayer(strings[2]).getUniqueId(), commandSection, strings[3]);
                                            break;
                                        } else {
                                            if (pos == economies.size()) {
                                                adminPlayer.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &cThis economy doesn't exist."));
                                            }
                                        }
                                    }
                                } else {
                                    if (!offlinePlayer.equalsIgnoreCase("ignore")) {
                                        adminPlayer.sendMessage(offlinePlayer);
                                    }
                                }
                            }
                        }
                    } else if (strings[0].equalsIgnoreCase("setall")) {
                        if (strings.length == 3 && commandSection.equalsIgnoreCase(strings[1])) {
                            if (!strings[2].matches("-?[0-9]*\\.?[0-9]+")) {
                                if (!economyInvalidArguments.equalsIgnoreCase("ignore")) {
                                    adminPlayer.sendMessage(economyInvalidArguments);
                                }
                                return;
                            }
                            List<Player> onlinePlayers = new ArrayList<>(Bukkit.getOnlinePlayers());
                            // Same per-player loop as the console setall, with replies sent to the
                            // admin instead of the console.
                            for (int o = 0; o < onlinePlayers.size(); o++) {
                                Set<String> economies = main.getNames();
                                int posPlayers = o + 1;
                                for (int i = 0; i < economies.size(); i++) {
                                    int pos = i + 1;
                                    if (commandSection.equalsIgnoreCase(strings[1])) {
                                        String economySetToPlayerR = ChatColor.translateAlternateColorCodes('&', information.getString("Config.Economies." + commandSection + ".Messages.Set.economy-message-to-player"));
                                        String economySetToPlayer = economySetToPlayerR.replaceAll("%economy_name%", commandSection).replace("%amount%", strings[2]);
                                        // Confirm once, after the last online player
                                        if (posPlayers == Bukkit.getOnlinePlayers().size()) {
                                            adminPlayer.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &7You set the &b" + strings[1] + "&7 of all online players to &b" + strings[2] + "&7."));
                                        }
                                        if (!economySetToPlayer.equalsIgnoreCase("ignore")) {
                                            onlinePlayers.get(o).getPlayer().sendMessage(economySetToPlayer);
                                        }
                                        // The typed amount is written to each player unchanged,
                                        // without the BigDecimal normalisation the console path
                                        // applies.
                                        database.setAmount(onlinePlayers.get(o).getUniqueId(), commandSection, strings[2]);
                                        break;
                                    } else {
                                        if (pos == economies.size() && posPlayers == Bukkit.getOnlinePlayers().size()) {
                                            adminPlayer.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &cThis economy doesn't exist."));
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
}
