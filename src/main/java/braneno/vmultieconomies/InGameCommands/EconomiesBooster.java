/*
 * Handles one configured economy's boost, booster and boosterall subcommands when they are typed
 * in chat. The boost form shows the sender's combined booster and remaining time. The other two
 * let a permitted sender grant a temporary (timed) or permanent booster to one named online player
 * or to everyone online. Each call to commands rebuilds its message texts from the economy's
 * section of the given configuration, and a message whose text is "ignore" is never sent. Booster
 * values, start time and duration are written through ManipulateData, and remaining time is read
 * through CooldownBooster, both built on the shared MultiEconomies instance; boosterCount sums the
 * stored permanent and temporary values for display.
 */
package braneno.vmultieconomies.InGameCommands;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

import braneno.vmultieconomies.Data.ManipulateData;
import braneno.vmultieconomies.MultiEconomies;
import braneno.vmultieconomies.utils.CooldownBooster;
import braneno.vmultieconomies.utils.HexColor;

/**
 * Routes an economy's booster subcommands to replies and stored booster changes. It keeps no
 * per-player state of its own, so every call reads and writes through newly created ManipulateData
 * and CooldownBooster objects.
 */
public class EconomiesBooster implements Listener {

    /**
     * Plugin instance handed to every ManipulateData and CooldownBooster created here, so all
     * reads and writes go through the same plugin state.
     */
    private final MultiEconomies main;
    /**
     * Only stores the plugin reference; nothing else is prepared until a command arrives.
     */
    public EconomiesBooster(MultiEconomies main) {
        this.main = main;
    }

    /**
     * Splits the raw command line on single spaces and acts only when the first word is "/"
     * followed by commandSection, ignoring case. commandSection is both the key under
     * Config.Economies and the text put in for %economy_name%, and player is the sender who
     * receives usage and confirmation replies. The boost form checks no permission here. Granting
     * boosters needs the permission named by the economy's permission-economy-booster key, and a
     * sender who lacks it, or who types too many words, gets no reply at all.
     */
    public void commands(String commandSection, FileConfiguration information, String getCommand, Player player) {
        ManipulateData database = new ManipulateData(main);
        // Splitting on one space means doubled spaces produce empty words, which then fail the
        // word checks or count toward the expected length.
        String[] splitCommand = getCommand.split(" ");
        HexColor hexColor = new HexColor();

        // All replies are loaded and coloured up front with %economy_name% already replaced. Each
        // later check compares the finished text with "ignore" ignoring case, so setting an entry
        // to "ignore" silences just that reply.
        String permissionAdmin = information.getString("Config.Economies."+commandSection+".Permissions.permission-economy-booster"),
                economyUSENONE = hexColor.hex(information.getString("Config.Economies."+commandSection+".Messages.Booster.economy-booster-incorrect").replace("%economy_name%", commandSection)),
                economyUSEALLNONE = hexColor.hex(information.getString("Config.Economies."+commandSection+".Messages.Booster.economy-boosterall-incorrect").replace("%economy_name%", commandSection)),
                economyUSETEMP = hexColor.hex(information.getString("Config.Economies."+commandSection+".Messages.Booster.economy-booster-temp-incorrect").replace("%economy_name%", commandSection)),
                economyUSEPERM = hexColor.hex(information.getString("Config.Economies."+commandSection+".Messages.Booster.economy-booster-perm-incorrect").replace("%economy_name%", commandSection)),
                economyUSEALLTEMP = hexColor.hex(information.getString("Config.Economies."+commandSection+".Messages.Booster.economy-boosterall-temp-incorrect").replace("%economy_name%", commandSection)),
                economyUSEALLPERM = hexColor.hex(information.getString("Config.Economies."+commandSection+".Messages.Booster.economy-boosterall-perm-incorrect").replace("%economy_name%", commandSection)),
                economyBoosterToPlayerTemp = hexColor.hex(information.getString("Config.Economies."+commandSection+".Messages.Booster.economy-booster-to-player-temp").replace("%economy_name%", commandSection)),
                economyBoosterToPlayerPerm = hexColor.hex(information.getString("Config.Economies."+commandSection+".Messages.Booster.economy-booster-to-player-perm").replace("%economy_name%", commandSection)),
                economyToAdminTemp = hexColor.hex(information.getString("Config.Economies."+commandSection+".Messages.Booster.economy-booster-temp").replace("%economy_name%", commandSection)),
                economyToAdminPerm = hexColor.hex(information.getString("Config.Economies."+commandSection+".Messages.Booster.economy-booster-perm").replace("%economy_name%", commandSection)),
                economyAllToAdminTemp = hexColor.hex(information.getString("Config.Economies."+commandSection+".Messages.Booster.economy-boosterall-temp").replace("%economy_name%", commandSection)),
                economyAllToAdminPerm = hexColor.hex(information.getString("Config.Economies."+commandSection+".Messages.Booster.economy-boosterall-perm").replace("%economy_name%", commandSection)),
                economyInvalidArguments = hexColor.hex(information.getString("Config.Economies."+commandSection+".Messages.Others.economy-invalid-arguments").replace("%economy_name%", commandSection)),
                offlinePlayer = hexColor.hex(information.getString("Config.Economies."+commandSection+".Messages.Others.economy-player-offline").replace("%economy_name%", commandSection));
        // /economyPlayer boost
        if (splitCommand[0].equalsIgnoreCase("/"+commandSection) && splitCommand[1].equalsIgnoreCase("boost")) {
            if (splitCommand.length >= 2) {

                // Built per call; supplies the remaining time shown as %time%.
                CooldownBooster cooldown = new CooldownBooster(main);
                // The boost text keeps all its placeholders here; they are filled in only when the
                // message is sent.
                String boost = hexColor.hex(information.getString("Config.Economies."+commandSection+".Messages.Others.economy-boost"));

                // Raw stored strings that are shown unformatted for %temp% and %perm%, while
                // %booster% gets their parsed sum from boosterCount. For example, perm "1" and
                // temp "0.5" show as 1, 0.5 and 1.5.
                String boosterPerm = database.getPermBoost(player.getUniqueId(), commandSection),
                        boosterTemp = database.getTempBoost(player.getUniqueId(), commandSection);
                if (!boost.equalsIgnoreCase("ignore")) {
                    player.sendMessage(
                            boost.replace("%booster%", boosterCount(commandSection, player)).replace("%economy_name%", commandSection)
                            .replace("%time%", cooldown.showCooldown(player, commandSection))
                            .replace("%temp%", boosterTemp).replace("%perm%", boosterPerm)
                    );
                }

            }
        // /economyPlayer booster
        } else if (splitCommand[0].equalsIgnoreCase("/"+commandSection) && splitCommand[1].equalsIgnoreCase("booster")) {

        // /economyPlayer booster
            if (splitCommand.length == 2) {
                // Just "/<economy> booster" with no further words earns only the usage text.
                if (!economyUSENONE.equalsIgnoreCase("ignore")) {
                    player.sendMessage(economyUSENONE);
                }
        // /economyPlayer booster temp <player> <amount> <time>
            } else if (splitCommand[2].equalsIgnoreCase("temp")) {
                // Three to five words means the temp form is incomplete. Exactly six are needed:
                // /<economy> booster temp <player> <amount> <time>.
                if (splitCommand.length <= 5) {
                    if (!economyUSETEMP.equalsIgnoreCase("ignore")) {
                        player.sendMessage(economyUSETEMP);
                    }
                } else if (splitCommand.length == 6
                        && player.hasPermission(permissionAdmin) && splitCommand[0].equalsIgnoreCase("/" + commandSection)
                        && splitCommand[2].equalsIgnoreCase("temp")
                ) {
                    // Bukkit.getPlayer only finds online players and may match by name prefix, so
                    // null means nobody online fits the typed name.
                    Player onlinePlayer = Bukkit.getPlayer(splitCommand[3]);

                    if (onlinePlayer == null) {
                        if (!offlinePlayer.equalsIgnoreCase("ignore")) {
                            player.sendMessage(offlinePlayer);
                        }
                    } else {

                        String playerOnline = Bukkit.getPlayer(splitCommand[3]).getName();
                        // Accepts the match only when its full name equals the typed name ignoring
                        // case, so a partial name such as "Ste" for "Steve" gets the offline reply
                        // instead of boosting that player.
                        if (playerOnline.equalsIgnoreCase(splitCommand[3])) {

                            // The amount must be an unsigned number such as "2", "1.5" or ".5";
                            // the "-" test rules out the regex's optional minus sign. The time has
                            // every letter s removed before the digit test, so "30s" and "30" both
                            // mean 30.
                            if (!splitCommand[4].contains("-") && !splitCommand[5].contains("-") && splitCommand[4].matches("-?[0-9]*\\.?[0-9]+") && splitCommand[5].replaceAll("s", "").matches("[0-9]+")) {
                                CooldownBooster cooldown = new CooldownBooster(main);

                                // Both outcomes of the cooldown check run the same steps, so a new
                                // start time, duration and value are written whether or not an
                                // earlier temp booster is still counting down.
                                if (cooldown.getCooldown(onlinePlayer, commandSection, information).equals("0")) {
                                    long millis = System.currentTimeMillis();

                                    // Start time and duration are stored before the messages are
                                    // built, so the %time% read from getCooldown comes after the
                                    // new values are written.
                                    database.setTime(onlinePlayer.getUniqueId(), commandSection, millis);
                                    // The duration is stored as the whole number from the time
                                    // argument, e.g. "45s" becomes 45. A number beyond int range
                                    // makes parseInt throw.
                                    database.setCooldown(onlinePlayer.getUniqueId(), commandSection, Integer.parseInt(splitCommand[5].replaceAll("s", "")));

                                    if (!economyBoosterToPlayerTemp.equalsIgnoreCase("ignore")) {
                                        // The target is told the amount as typed and the remaining
                                        // time.
                                        Objects.requireNonNull(Bukkit.getPlayer(splitCommand[3])).sendMessage(economyBoosterToPlayerTemp
                                                .replace("%booster%", splitCommand[4])
                                                .replace("%time%", cooldown.getCooldown(onlinePlayer, commandSection, information)));
                                    }

                                    if (!economyToAdminTemp.equalsIgnoreCase("ignore")) {
                                        // The sender's copy also fills %player% with the name as
                                        // typed, which may differ in case from the found player's
                                        // name.
                                        player.sendMessage(economyToAdminTemp
                                                .replace("%booster%", splitCommand[4])
                                                .replace("%player%", splitCommand[3])
                                                .replace("%time%", cooldown.getCooldown(onlinePlayer, commandSection, information)));
                                    }

                                    // The value is written last, after both messages, parsed as a
                                    // double, so "1.5" is stored as 1.5.
                                    database.setTempBoost(Bukkit.getPlayer(splitCommand[3]).getUniqueId(), commandSection, Double.parseDouble(splitCommand[4]));
                                } else {
                                    long millis = System.currentTimeMillis();

                                    database.setTime(onlinePlayer.getUniqueId(), commandSection, millis);
                                    database.setCooldown(onlinePlayer.getUniqueId(), commandSection, Integer.parseInt(splitCommand[5].replaceAll("s", "")));

                                    if (!economyBoosterToPlayerTemp.equalsIgnoreCase("ignore")) {
                                        Objects.requireNonNull(Bukkit.getPlayer(splitCommand[3])).sendMessage(economyBoosterToPlayerTemp
                                                .replace("%booster%", splitCommand[4])
                                                .replace("%time%", cooldown.getCooldown(onlinePlayer, commandSection, information)));
                                    }

                                    if (!economyToAdminTemp.equalsIgnoreCase("ignore")) {
                                        player.sendMessage(economyToAdminTemp
                                                .replace("%booster%", splitCommand[4])
                                                .replace("%player%", splitCommand[3])
                                                .replace("%time%", cooldown.getCooldown(onlinePlayer, commandSection, information)));
                                    }

                                    database.setTempBoost(Bukkit.getPlayer(splitCommand[3]).getUniqueId(), commandSection, Double.parseDouble(splitCommand[4]));
                                }
                            } else {
                                // Sent when the amount or time fails the checks above, e.g. "-1"
                                // or "ten".
                                if (!economyInvalidArguments.equalsIgnoreCase("ignore")) {
                                    player.sendMessage(economyInvalidArguments);
                                }
                            }

                        } else {
                            if (!offlinePlayer.equalsIgnoreCase("ignore")) {
                                player.sendMessage(offlinePlayer);
                            }
                        }
                    }
                }
        // /economyPlayer booster perm <player> <amount>
            } else if (splitCommand[2].equalsIgnoreCase("perm")) {
                // Three or four words means perm is missing its player or amount. Exactly five are
                // needed, and unlike temp no time is taken.
                if (splitCommand.length <= 4) {
                    if (!economyUSEPERM.equalsIgnoreCase("ignore")) {
                        player.sendMessage(economyUSEPERM);
                    }
                } else if (splitCommand.length == 5
                        && player.hasPermission(permissionAdmin)
                ) {
                    // Same online lookup and exact-name rule as the temp form.
                    Player onlinePlayer = Bukkit.getPlayer(splitCommand[3]);
                    if (onlinePlayer == null) {
                        if (!offlinePlayer.equalsIgnoreCase("ignore")) {
                            player.sendMessage(offlinePlayer);
                        }
                    } else {

                        String playerOnline = Bukkit.getPlayer(splitCommand[3]).getName();
                        if (playerOnline.equalsIgnoreCase(splitCommand[3])) {

                            // Same number rule as temp, plus the literal "0" is refused; a form
                            // such as "0.0" still passes this text test.
                            if (!splitCommand[4].contains("-") && !splitCommand[4].equalsIgnoreCase("0") && splitCommand[4].matches("-?[0-9]*\\.?[0-9]+")) {

                                if (!economyBoosterToPlayerPerm.equalsIgnoreCase("ignore")) {
                                    Objects.requireNonNull(Bukkit.getPlayer(splitCommand[3])).sendMessage(economyBoosterToPlayerPerm.replace("%booster%", splitCommand[4]));
                                }

                                if (!economyToAdminPerm.equalsIgnoreCase("ignore")) {
                                    player.sendMessage(economyToAdminPerm.replace("%booster%", splitCommand[4]).replace("%player%", splitCommand[3]));
                                }

                                // A permanent booster gets no start time or cooldown; only the
                                // value is written.
                                database.setPermBoost(Bukkit.getPlayer(splitCommand[3]).getUniqueId(), commandSection, Double.parseDouble(splitCommand[4]));
                            } else {
                                if (!economyInvalidArguments.equalsIgnoreCase("ignore")) {
                                    player.sendMessage(economyInvalidArguments);
                                }
                            }

                        } else {
                            if (!offlinePlayer.equalsIgnoreCase("ignore")) {
                                player.sendMessage(offlinePlayer);
                            }
                        }
                    }
                }
            }

        // /economyPlayer boosterall
        } else if (splitCommand[0].equalsIgnoreCase("/"+commandSection) && splitCommand[1].equalsIgnoreCase("boosterall")) {
            // Filled only by the temp and perm forms below, each time with a fresh copy of the
            // online players.
            List<Player> playerGet;
            if (splitCommand.length == 2) {
                if (!economyUSEALLNONE.equalsIgnoreCase("ignore")) {
                    player.sendMessage(economyUSEALLNONE);
                }
        // /economyPlayer boosterall temp <amount> <time>
            } else if (splitCommand[2].equalsIgnoreCase("temp")) {
                // Three or four words means the amount or time is missing. Exactly five are
                // needed: /<economy> boosterall temp <amount> <time>.
                if (splitCommand.length <= 4) {
                    if (!economyUSEALLTEMP.equalsIgnoreCase("ignore")) {
                        player.sendMessage(economyUSEALLTEMP);
                    }
                } else if (splitCommand.length == 5
                        && player.hasPermission(permissionAdmin) && splitCommand[0].equalsIgnoreCase("/" + commandSection)
                        && splitCommand[2].equalsIgnoreCase("temp")
                ) {
                    // Copying the online players into a list fixes the order and size used by the
                    // loop and by the last-player test.
                    playerGet = new ArrayList<>(Bukkit.getOnlinePlayers());

                    // Here the amount is the fourth word and the time the fifth, because no player
                    // name is given. Both follow the same rules as the single-player temp form.
                    if (!splitCommand[3].contains("-") && !splitCommand[4].contains("-") && splitCommand[3].matches("-?[0-9]*\\.?[0-9]+") && splitCommand[4].replaceAll("s", "").matches("[0-9]+")) {

                        for (int o = 0; o < playerGet.size(); o++) {
                            int posPlayers = o + 1;
                            // Looks each player up again by name. The assert only runs when Java
                            // assertions are enabled.
                            Player onlinePlayer = Bukkit.getPlayer(playerGet.get(o).getName());

                            assert onlinePlayer != null;
                            CooldownBooster cooldown = new CooldownBooster(main);
                            // As in the single-player form, both outcomes write a new start time,
                            // duration and value for this player.
                            if (cooldown.getCooldown(playerGet.get(o), commandSection, information).equals("0")) {

                                long millis = System.currentTimeMillis();

                                database.setTime(onlinePlayer.getUniqueId(), commandSection, millis);
                                database.setCooldown(onlinePlayer.getUniqueId(), commandSection, Integer.parseInt(splitCommand[4].replaceAll("s", "")));

                                // The sender's summary is sent once, on the last player. With
                                // three players online, o is 2 on the last pass, so posPlayers
                                // becomes 3 and equals the size. Its %time% comes from that last
                                // player's cooldown.
                                if (posPlayers == playerGet.size()) {
                                    if (!economyAllToAdminTemp.equalsIgnoreCase("ignore")) {
                                        player.sendMessage(economyAllToAdminTemp
                                                .replace("%booster%", splitCommand[3])
                                                .replace("%time%", cooldown.getCooldown(playerGet.get(o), commandSection, information)));
                                    }
                                }
                                // Every online player gets their own notice with the amount and
                                // their remaining time.
                                if (!economyBoosterToPlayerTemp.equalsIgnoreCase("ignore")) {
                                    Objects.requireNonNull(Bukkit.getPlayer(onlinePlayer.getName())).sendMessage(economyBoosterToPlayerTemp
                                            .replace("%booster%", splitCommand[3])
                                            .replace("%time%", cooldown.getCooldown(playerGet.get(o), commandSection, information)));
                                }

                                // Each player's value is written after their messages, as in the
                                // single-player form.
                                database.setTempBoost(onlinePlayer.getUniqueId(), commandSection, Double.parseDouble(splitCommand[3]));
                            } else {
                                // Same steps as the branch above, except the player's notice comes
                                // before the summary.
                                long millis = System.currentTimeMillis();

                                database.setTime(onlinePlayer.getUniqueId(), commandSection, millis);
                                database.setCooldown(onlinePlayer.getUniqueId(), commandSection, Integer.parseInt(splitCommand[4].replaceAll("s", "")));

                                if (!economyBoosterToPlayerTemp.equalsIgnoreCase("ignore")) {
                                    Objects.requireNonNull(Bukkit.getPlayer(onlinePlayer.getName())).sendMessage(economyBoosterToPlayerTemp
                                            .replace("%booster%", splitCommand[3])
                                            .replace("%time%", cooldown.getCooldown(playerGet.get(o), commandSection, information)));
                                }
                                if (posPlayers == playerGet.size()) {
                                    if (!economyAllToAdminTemp.equalsIgnoreCase("ignore")) {
                                        player.sendMessage(economyAllToAdminTemp
                                                .replace("%booster%", splitCommand[3])
                                                .replace("%time%", cooldown.getCooldown(playerGet.get(o), commandSection, information)));
                                    }
                                }
                                database.setTempBoost(onlinePlayer.getUniqueId(), commandSection, Double.parseDouble(splitCommand[3]));
                            }
                        }
                    } else {
                        if (!economyInvalidArguments.equalsIgnoreCase("ignore")) {
                            player.sendMessage(economyInvalidArguments);
                        }
                    }
                }
        // /economyPlayer boosterall perm <amount>
            } else if (splitCommand[2].equalsIgnoreCase("perm")) {
                // With only three words the amount is missing; exactly four are needed.
                if (splitCommand.length <= 3) {
                    if (!economyUSEALLPERM.equalsIgnoreCase("ignore")) {
                        player.sendMessage(economyUSEALLPERM);
                    }
                } else if (splitCommand.length == 4
                        && player.hasPermission(permissionAdmin) && splitCommand[0].equalsIgnoreCase("/" + commandSection) && splitCommand[2].equalsIgnoreCase("perm")
                ) {
                    playerGet = new ArrayList<>(Bukkit.getOnlinePlayers());

                    // Unlike the single-player perm form, the literal "0" is not refused here.
                    if (!splitCommand[3].contains("-") && splitCommand[3].matches("-?[0-9]*\\.?[0-9]+")) {

                        for (int o = 0; o < playerGet.size(); o++) {
                            int posPlayers = o + 1;
                            // Same per-player lookup as the temp loop; the assert only runs with
                            // assertions enabled.
                            Player onlinePlayer = Bukkit.getPlayer(playerGet.get(o).getName());

                            assert onlinePlayer != null;

                            if (!economyBoosterToPlayerPerm.equalsIgnoreCase("ignore")) {
                                Objects.requireNonNull(Bukkit.getPlayer(onlinePlayer.getName())).sendMessage(economyBoosterToPlayerPerm.replace("%booster%", splitCommand[3]));
                            }
                            // Summary to the sender only on the last pass, found the same way as
                            // in the temp loop.
                            if (posPlayers == playerGet.size()) {
                                if (!economyAllToAdminPerm.equalsIgnoreCase("ignore")) {
                                    player.sendMessage(economyAllToAdminPerm.replace("%booster%", splitCommand[3]));
                                }
                            }
                            // Each online player's permanent value is written in turn; no time or
                            // cooldown is touched.
                            database.setPermBoost(onlinePlayer.getUniqueId(), commandSection, Double.parseDouble(splitCommand[3]));
                        }
                    } else {
                        if (!economyInvalidArguments.equalsIgnoreCase("ignore")) {
                            player.sendMessage(economyInvalidArguments);
                        }
                    }
                }
            }

        }
    }

    /**
     * Adds up the permanent and temporary booster of a player in one economy
     * @param economy name of the economy whose boosters are read
     * @param player the player whose boosters are read
     * @return the total booster as a string
     */
    public String boosterCount(String economy, Player player) {
        // Both values are read as strings and compared with the literal "0" to decide which ones
        // to parse.
        ManipulateData database = new ManipulateData(main);

        String boosterTemp = database.getTempBoost(player.getUniqueId(), economy)
                , boosterPerm = database.getPermBoost(player.getUniqueId(), economy);
        if (!boosterPerm.equalsIgnoreCase("0")) {
            if (!boosterTemp.equalsIgnoreCase("0")) {
                // Both set: the sum is returned, e.g. perm "2" and temp "0.5" give "2.5".
                double totalBooster = Double.parseDouble(boosterPerm) + Double.parseDouble(boosterTemp);
                return String.valueOf(totalBooster);
            }
            // Only perm set: it is returned in double form, so "2" comes back as "2.0".
            double totalBooster = Double.parseDouble(boosterPerm);
            return String.valueOf(totalBooster);
        } else {
            assert boosterTemp != null;
            // Perm is "0": the temp value alone is returned, so when both are "0" the result is
            // "0.0". The assert above only runs with assertions enabled.
            double totalBooster = Double.parseDouble(boosterTemp);
            return String.valueOf(totalBooster);
        }
    }

}
