/*
 * Handles the admin command, which has three paths. With no arguments it hands off to GUse. With
 * "reload" it refreshes plugin state. Otherwise it reads a subcommand from the first argument and
 * routes it, with the economy named in the arguments, to GSet, GAdd, GGive, GRemove or GBoosters.
 * Economy names are looked up first among the keys under Config.Economies in the main plugin
 * config, and only if that pass sent nothing, in the same section of each file returned by
 * getEconomies. A handler receives the sender, the full argument array, the key as spelled in the
 * file, and the FileConfiguration that declared it. Too few arguments get a usage line sent to the
 * player or to the server console.
 */
package braneno.vmultieconomies.GCommands;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

import braneno.vmultieconomies.MultiEconomies;
import braneno.vmultieconomies.utils.RegisterData;

/**
 * Registered as a CommandExecutor. It keeps nothing between calls apart from the plugin reference,
 * so every invocation rebuilds its economy key lists from the configs as they stand at that
 * moment.
 */
public class EconomiesGCommands implements CommandExecutor {
    /**
     * Plugin instance used for config access and the reload calls, and handed to every handler
     * object created below.
     */
    private final MultiEconomies main;
    public EconomiesGCommands(MultiEconomies main){
        this.main = main;
    }

    /**
     * Returns true on every path, so the server never falls back to the command's usage text. All
     * feedback comes from messages sent here or inside the handlers, and some inputs get no reply
     * at all. The argument array is the command's words after the label, so strings[0] is the
     * subcommand.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] strings) {
        // Fetched on each call. The reference kept here is the one loaded before any reload this
        // call performs, and it is not replaced afterwards.
        FileConfiguration config = main.getConfig();
        // Only the top-level keys under Config.Economies (getKeys(false)), copied into a list so
        // they can be indexed. The list's size decides which loop iteration may print a usage
        // hint. The section must exist in the main config, because the result of
        // getConfigurationSection is used directly without a check.
        List<String> pathConfig = new ArrayList<>(config.getConfigurationSection("Config.Economies").getKeys(false));
        // Guards every read of strings[0] below. A command with no arguments skips all dispatch
        // and goes to GUse at the end.
        if (strings.length > 0) {
            // The reload branch does not return. Control falls into both dispatch loops, where no
            // subcommand test matches "reload", so nothing else runs and the "Reloaded" message is
            // the only reply.
            if (strings[0].equalsIgnoreCase("reload")) {
                // These calls run strictly in this order, each returning before the next begins.
                // The config and pathConfig locals read above are not refreshed by them.
                main.MySQLConnect();
                main.reloadConfig();
                main.reloadBoosters();
                main.reloadEconomies();
                main.reloadCooldown();
                main.reloadPlayerdata();
                // Created only after every reload call has returned, then asked to register the
                // players who are online.
                RegisterData registerData = new RegisterData(main);
                registerData.registerOnline();
                // Any sender that is not a Player, such as the console or a command block, is
                // answered through Bukkit's console sender rather than through the sender object
                // itself. Every message in this method uses the same split, and
                // translateAlternateColorCodes turns the & codes into colour codes first.
                if (!(sender instanceof Player)) {
                    Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &bReloaded"));
                } else {
                    Player adminPlayer = (Player) sender;
                    adminPlayer.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &bReloaded"));
                }
            }
            // String flag later tested with equalsIgnoreCase. It becomes "yes" once the first pass
            // has either sent a usage hint or dispatched to a handler. If it stays "no", the
            // search moves on to the separate economy files.
            String confirmation = "no";
            // First pass, over the main config's economy keys. The subcommand tests sit inside the
            // loop and repeat for each key, but every branch either waits for the last key or
            // breaks on a match, so at most one message or dispatch comes from this loop. With an
            // empty key list the body never runs and everything is left to the second pass.
            for (int i = 0; i < pathConfig.size(); i++) {
                // One-based position, so pos == pathConfig.size() holds only on the final
                // iteration. For example, with keys [Coins, Gems], pos is 1 and then 2, and only
                // the second turn can send a hint.
                int pos = i + 1;
                // The single-player form is set, economy, name, amount: four arguments.
                if (strings[0].equalsIgnoreCase("set")) {
                    // Three or fewer means something is missing. For example, "/vme set Gems" has
                    // length 2, so with keys [Coins, Gems] nothing happens at pos 1, and the usage
                    // line is sent at pos 2 before the loop ends.
                    if (strings.length <= 3) {
                        // Waiting for the last key means the hint goes out once per command rather
                        // than once per configured economy.
                        if (pos == pathConfig.size()) {
                            if (!(sender instanceof Player)) {
                                Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &cUse: /vme set <economy> <name> <amount>"));
                            } else {
                                Player adminPlayer = (Player) sender;
                                adminPlayer.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &cUse: /vme set <economy> <name> <amount>"));
                            }
                            // Marks the command as answered, so the economy-file pass below is
                            // skipped.
                            confirmation = "yes";
                            break;
                        }
                    } else {
                        // Case-insensitive match of a configured key against strings[1]. The key
                        // is passed on in its stored spelling, so "/vme set gems Steve 5" reaches
                        // GSet with "Gems". If no key matches, the loop runs out with confirmation
                        // still "no" and the name is searched for in the economy files.
                        if (pathConfig.get(i).equalsIgnoreCase(strings[1])) {
                            // A new handler object per dispatch. It receives the main config
                            // because that is the file the matched key came from.
                            GSet GSet1 = new GSet(main);
                            GSet1.GCommand(sender, strings, pathConfig.get(i), config);
                            confirmation = "yes";
                            break;
                        }
                    }
                } else if (strings[0].equalsIgnoreCase("setall")) {
                    // The all-players form drops the name, so two arguments (setall plus an
                    // economy) are too few, and "/vme setall Gems 100", with length 3, reaches the
                    // key match. It goes to GSet, the same handler as set, which sees the
                    // difference only through strings[0] and the argument count.
                    if (strings.length <= 2) {
                        if (pos == pathConfig.size()) {
                            if (!(sender instanceof Player)) {
                                Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &cUse: /vme setall <economy> <amount>"));
                            } else {
                                Player adminPlayer = (Player) sender;
                                adminPlayer.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &cUse: /vme setall <economy> <amount>"));
                            }
                            confirmation = "yes";
                            break;
                        }
                    } else {
                        // Economy is strings[1], exactly as in the set branch.
                        if (pathConfig.get(i).equalsIgnoreCase(strings[1])) {
                            GSet GSet1 = new GSet(main);
                            GSet1.GCommand(sender, strings, pathConfig.get(i), config);
                            confirmation = "yes";
                            break;
                        }
                    }
                } else if (strings[0].equalsIgnoreCase("add")) {
                    // add uses the set layout: at least four arguments, with the economy in
                    // strings[1].
                    if (strings.length <= 3) {
                        if (pos == pathConfig.size()) {
                            if (!(sender instanceof Player)) {
                                Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &cUse: /vme add <economy> <name> <amount>"));
                            } else {
                                Player adminPlayer = (Player) sender;
                                adminPlayer.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &cUse: /vme add <economy> <name> <amount>"));
                            }
                            confirmation = "yes";
                            break;
                        }
                    } else {
                        // Matched key and main config are handed to GAdd, which also serves
                        // addall.
                        if (pathConfig.get(i).equalsIgnoreCase(strings[1])) {
                            GAdd GAdd1 = new GAdd(main);
                            GAdd1.GCommand(sender, strings, pathConfig.get(i), config);
                            confirmation = "yes";
                            break;
                        }
                    }
                } else if (strings[0].equalsIgnoreCase("addall")) {
                    // addall, like setall, needs at least three arguments: addall, economy,
                    // amount.
                    if (strings.length <= 2) {
                        if (pos == pathConfig.size()) {
                            if (!(sender instanceof Player)) {
                                Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &cUse: /vme addall <economy> <amount>"));
                            } else {
                                Player adminPlayer = (Player) sender;
                                adminPlayer.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &cUse: /vme addall <economy> <amount>"));
                            }
                            confirmation = "yes";
                            break;
                        }
                    } else {
                        if (pathConfig.get(i).equalsIgnoreCase(strings[1])) {
                            GAdd GAdd1 = new GAdd(main);
                            GAdd1.GCommand(sender, strings, pathConfig.get(i), config);
                            confirmation = "yes";
                            break;
                        }
                    }
                } else if (strings[0].equalsIgnoreCase("give")) {
                    // give needs four arguments, with the economy in strings[1] and the name and
                    // amount after it.
                    if (strings.length <= 3) {
                        if (pos == pathConfig.size()) {
                            if (!(sender instanceof Player)) {
                                Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &cUse: /vme give <economy> <name> <amount>"));
                            } else {
                                Player adminPlayer = (Player) sender;
                                adminPlayer.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &cUse: /vme give <economy> <name> <amount>"));
                            }
                            confirmation = "yes";
                            break;
                        }
                    } else {
                        // Matched key and main config are handed to GGive, shared with giveall.
                        if (pathConfig.get(i).equalsIgnoreCase(strings[1])) {
                            GGive GGive1 = new GGive(main);
                            GGive1.GCommand(sender, strings, pathConfig.get(i), config);
                            confirmation = "yes";
                            break;
                        }
                    }
                } else if (strings[0].equalsIgnoreCase("giveall")) {
                    // giveall needs at least three arguments, as the other all-player forms do.
                    if (strings.length <= 2) {
                        if (pos == pathConfig.size()) {
                            if (!(sender instanceof Player)) {
                                Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &cUse: /vme giveall <economy> <amount>"));
                            } else {
                                Player adminPlayer = (Player) sender;
                                adminPlayer.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &cUse: /vme giveall <economy> <amount>"));
                            }
                            confirmation = "yes";
                            break;
                        }
                    } else {
                        if (pathConfig.get(i).equalsIgnoreCase(strings[1])) {
                            GGive GGive1 = new GGive(main);
                            GGive1.GCommand(sender, strings, pathConfig.get(i), config);
                            confirmation = "yes";
                            break;
                        }
                    }
                } else if (strings[0].equalsIgnoreCase("remove")) {
                    // remove needs four arguments, the same count as set, add and give.
                    if (strings.length <= 3) {
                        if (pos == pathConfig.size()) {
                            if (!(sender instanceof Player)) {
                                Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &cUse: /vme remove <economy> <name> <amount>"));
                            } else {
                                Player adminPlayer = (Player) sender;
                                adminPlayer.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &cUse: /vme remove <economy> <name> <amount>"));
                            }
                            confirmation = "yes";
                            break;
                        }
                    } else {
                        if (pathConfig.get(i).equalsIgnoreCase(strings[1])) {
                            // GRemove handles both remove and removeall and receives the untouched
                            // argument array.
                            GRemove GRemove1 = new GRemove(main);
                            GRemove1.GCommand(sender, strings, pathConfig.get(i), config);
                            confirmation = "yes";
                            break;
                        }
                    }
                } else if (strings[0].equalsIgnoreCase("removeall")) {
                    // removeall needs at least three arguments: removeall, economy, amount.
                    if (strings.length <= 2) {
                        if (pos == pathConfig.size()) {
                            if (!(sender instanceof Player)) {
                                Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &cUse: /vme removeall <economy> <amount>"));
                            } else {
                                Player adminPlayer = (Player) sender;
                                adminPlayer.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &cUse: /vme removeall <economy> <amount>"));
                            }
                            confirmation = "yes";
                            break;
                        }
                    } else {
                        if (pathConfig.get(i).equalsIgnoreCase(strings[1])) {
                            GRemove GRemove1 = new GRemove(main);
                            GRemove1.GCommand(sender, strings, pathConfig.get(i), config);
                            confirmation = "yes";
                            break;
                        }
                    }
                } else if (strings[0].equalsIgnoreCase("booster")) {
                    // A lone "booster" is checked first, so the later conditions read strings[1]
                    // only when it exists. If strings[1] is neither temp nor perm, no branch sends
                    // anything, and the first pass ends with confirmation "no".
                    if (strings.length == 1) {
                        if (pos == pathConfig.size()) {
                            if (!(sender instanceof Player)) {
                                Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &cUse: /vme booster perm/temp"));
                            } else {
                                Player adminPlayer = (Player) sender;
                                adminPlayer.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &cUse: /vme booster perm/temp"));
                            }
                            confirmation = "yes";
                            break;
                        }
                    } else if (strings[1].equalsIgnoreCase("temp")) {
                        // booster temp takes economy, name, level and time after the two keywords,
                        // six arguments in all, so five or fewer gets the hint. For example, "/vme
                        // booster temp Gems Steve 2 3600" has length 6 and proceeds.
                        if (strings.length <= 5) {
                            if (pos == pathConfig.size()) {
                                if (!(sender instanceof Player)) {
                                    Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &cUse: /vme booster temp <economy> <name> <level> <time in seconds>"));
                                } else {
                                    Player adminPlayer = (Player) sender;
                                    adminPlayer.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &cUse: /vme booster temp <economy> <name> <level> <time in seconds>"));
                                }
                                confirmation = "yes";
                                break;
                            }
                        } else {
                            // The economy is the third argument here because strings[1] holds temp
                            // or perm.
                            if (pathConfig.get(i).equalsIgnoreCase(strings[2])) {
                                GBoosters GBoosters1 = new GBoosters(main);
                                GBoosters1.GCommand(sender, strings, pathConfig.get(i), config);
                                confirmation = "yes";
                                break;
                            }
                        }
                    } else if (strings[1].equalsIgnoreCase("perm")) {
                        // booster perm has no time, so it needs five arguments: booster, perm,
                        // economy, name, level.
                        if (strings.length <= 4) {
                            if (pos == pathConfig.size()) {
                                if (!(sender instanceof Player)) {
                                    Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &cUse: /vme booster perm <economy> <name> <level>"));
                                } else {
                                    Player adminPlayer = (Player) sender;
                                    adminPlayer.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &cUse: /vme booster perm <economy> <name> <level>"));
                                }
                                confirmation = "yes";
                                break;
                            }
                        } else {
                            // Same GBoosters handler as the temp form. Only strings[1] inside the
                            // array and the argument count tell the two forms apart.
                            if (pathConfig.get(i).equalsIgnoreCase(strings[2])) {
                                GBoosters GBoosters1 = new GBoosters(main);
                                GBoosters1.GCommand(sender, strings, pathConfig.get(i), config);
                                confirmation = "yes";
                                break;
                            }
                        }
                    }
                } else if (strings[0].equalsIgnoreCase("boosterall")) {
                    // A lone "boosterall" gets the perm/temp hint, and this test also guards the
                    // strings[1] reads that follow.
                    if (strings.length == 1) {
                        if (pos == pathConfig.size()) {
                            if (!(sender instanceof Player)) {
                                Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &cUse: /vme boosterall perm/temp"));
                            } else {
                                Player adminPlayer = (Player) sender;
                                adminPlayer.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &cUse: /vme boosterall perm/temp"));
                            }
                            confirmation = "yes";
                            break;
                        }
                    } else if (strings[1].equalsIgnoreCase("temp")) {
                        // boosterall temp has no player name, so five arguments suffice:
                        // boosterall, temp, economy, level, time.
                        if (strings.length <= 4) {
                            if (pos == pathConfig.size()) {
                                if (!(sender instanceof Player)) {
                                    Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &cUse: /vme boosterall temp <economy> <level> <time in seconds>"));
                                } else {
                                    Player adminPlayer = (Player) sender;
                                    adminPlayer.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &cUse: /vme boosterall temp <economy> <level> <time in seconds>"));
                                }
                                confirmation = "yes";
                                break;
                            }
                        } else {
                            // Economy again comes from strings[2], after the temp keyword.
                            if (pathConfig.get(i).equalsIgnoreCase(strings[2])) {
                                GBoosters GBoosters1 = new GBoosters(main);
                                GBoosters1.GCommand(sender, strings, pathConfig.get(i), config);
                                confirmation = "yes";
                                break;
                            }
                        }
                    } else if (strings[1].equalsIgnoreCase("perm")) {
                        // boosterall perm needs four arguments: boosterall, perm, economy, level.
                        if (strings.length <= 3) {
                            if (pos == pathConfig.size()) {
                                if (!(sender instanceof Player)) {
                                    Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &cUse: /vme boosterall perm <economy> <level>"));
                                } else {
                                    Player adminPlayer = (Player) sender;
                                    adminPlayer.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &cUse: /vme boosterall perm <economy> <level>"));
                                }
                                confirmation = "yes";
                                break;
                            }
                        } else {
                            // Every booster form, for one player or for all, reaches the same
                            // GBoosters class.
                            if (pathConfig.get(i).equalsIgnoreCase(strings[2])) {
                                GBoosters GBoosters1 = new GBoosters(main);
                                GBoosters1.GCommand(sender, strings, pathConfig.get(i), config);
                                confirmation = "yes";
                                break;
                            }
                        }
                    }
                }
            }
            // The second pass runs when the first sent nothing. That covers an economy name absent
            // from the main config, an empty key list there, an unrecognised subcommand, booster
            // with a word other than temp or perm, and the reload case. If nothing matches here
            // either, the command ends without any reply.
            if (confirmation.equalsIgnoreCase("no")) {
                // Files are searched in list order. Each one must contain a Config.Economies
                // section, since its result is used without a check.
                List<FileConfiguration> listEconomies = main.getEconomies();
                // Shared across all files. A break only leaves the inner key loop, so the outer
                // loop still visits later files. This flag stops those files from dispatching
                // again when two files define the same economy name, so the first file in list
                // order wins.
                boolean found = false;
                for (FileConfiguration fileEconomies : listEconomies) {
                    // Top-level keys of this file only, indexed like pathConfig in the first pass.
                    List<String> pathEconomies = new ArrayList<>(fileEconomies.getConfigurationSection("Config.Economies").getKeys(false));
                    // Same branch structure as the first pass, but a match passes fileEconomies
                    // instead of the main config, so the handler works with the file that declares
                    // the economy.
                    for (int i = 0; i < pathEconomies.size(); i++) {
                        int pos = i + 1;
                        if (strings[0].equalsIgnoreCase("set")) {
                            if (strings.length <= 3) {
                                // Reached only when the main config has no economy keys, since
                                // otherwise the first pass already answered a short command.
                                // Because the break leaves only the inner loop, the hint is sent
                                // at the last key of each file that has keys.
                                if (pos == pathEconomies.size()) {
                                    if (!(sender instanceof Player)) {
                                        Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &cUse: /vme set <economy> <name> <amount>"));
                                    } else {
                                        Player adminPlayer = (Player) sender;
                                        adminPlayer.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &cUse: /vme set <economy> <name> <amount>"));
                                    }
                                    break;
                                }
                            } else {
                                // Once a handler has run for an earlier file, later files still
                                // iterate their keys but skip the comparison.
                                if (!found) {
                                    // For example, with main config keys [Coins] and a file whose
                                    // keys are [Tokens], "/vme set tokens Steve 5" misses in the
                                    // first pass, then matches here, and GSet receives "Tokens"
                                    // together with that file.
                                    if (pathEconomies.get(i).equalsIgnoreCase(strings[1])) {
                                        GSet GSet1 = new GSet(main);
                                        GSet1.GCommand(sender, strings, pathEconomies.get(i), fileEconomies);
                                        found = true;
                                        break;
                                    }
                                }
                            }
                        } else if (strings[0].equalsIgnoreCase("setall")) {
                            // Same three-argument minimum as setall in the first pass.
                            if (strings.length <= 2) {
                                if (pos == pathEconomies.size()) {
                                    if (!(sender instanceof Player)) {
                                        Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &cUse: /vme setall <economy> <amount>"));
                                    } else {
                                        Player adminPlayer = (Player) sender;
                                        adminPlayer.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &cUse: /vme setall <economy> <amount>"));
                                    }
                                    break;
                                }
                            } else {
                                if (!found) {
                                    // The economy is matched against strings[1]. On a match, GSet
                                    // gets the key and this file rather than the main config.
                                    if (pathEconomies.get(i).equalsIgnoreCase(strings[1])) {
                                        GSet GSet1 = new GSet(main);
                                        GSet1.GCommand(sender, strings, pathEconomies.get(i), fileEconomies);
                                        found = true;
                                        break;
                                    }
                                }
                            }
                        } else if (strings[0].equalsIgnoreCase("add")) {
                            // add in a file-defined economy still needs four arguments.
                            if (strings.length <= 3) {
                                if (pos == pathEconomies.size()) {
                                    if (!(sender instanceof Player)) {
                                        Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &cUse: /vme add <economy> <name> <amount>"));
                                    } else {
                                        Player adminPlayer = (Player) sender;
                                        adminPlayer.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &cUse: /vme add <economy> <name> <amount>"));
                                    }
                                    break;
                                }
                            } else {
                                if (!found) {
                                    // On the first match across all files, GAdd runs with this
                                    // file, and found blocks any further dispatch.
                                    if (pathEconomies.get(i).equalsIgnoreCase(strings[1])) {
                                        GAdd GAdd1 = new GAdd(main);
                                        GAdd1.GCommand(sender, strings, pathEconomies.get(i), fileEconomies);
                                        found = true;
                                        break;
                                    }
                                }
                            }
                        } else if (strings[0].equalsIgnoreCase("addall")) {
                            // addall needs three arguments, as before.
                            if (strings.length <= 2) {
                                if (pos == pathEconomies.size()) {
                                    if (!(sender instanceof Player)) {
                                        Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &cUse: /vme addall <economy> <amount>"));
                                    } else {
                                        Player adminPlayer = (Player) sender;
                                        adminPlayer.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &cUse: /vme addall <economy> <amount>"));
                                    }
                                    break;
                                }
                            } else {
                                if (!found) {
                                    if (pathEconomies.get(i).equalsIgnoreCase(strings[1])) {
                                        GAdd GAdd1 = new GAdd(main);
                                        GAdd1.GCommand(sender, strings, pathEconomies.get(i), fileEconomies);
                                        found = true;
                                        break;
                                    }
                                }
                            }
                        } else if (strings[0].equalsIgnoreCase("give")) {
                            // give needs four arguments in this pass too.
                            if (strings.length <= 3) {
                                if (pos == pathEconomies.size()) {
                                    if (!(sender instanceof Player)) {
                                        Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &cUse: /vme give <economy> <name> <amount>"));
                                    } else {
                                        Player adminPlayer = (Player) sender;
                                        adminPlayer.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &cUse: /vme give <economy> <name> <amount>"));
                                    }
                                    break;
                                }
                            } else {
                                if (!found) {
                                    // On a match, GGive receives the stored key spelling and the
                                    // file that declares it.
                                    if (pathEconomies.get(i).equalsIgnoreCase(strings[1])) {
                                        GGive GGive1 = new GGive(main);
                                        GGive1.GCommand(sender, strings, pathEconomies.get(i), fileEconomies);
                                        found = true;
                                        break;
                                    }
                                }
                            }
                        } else if (strings[0].equalsIgnoreCase("giveall")) {
                            // giveall needs at least three arguments.
                            if (strings.length <= 2) {
                                if (pos == pathEconomies.size()) {
                                    if (!(sender instanceof Player)) {
                                        Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &cUse: /vme giveall <economy> <amount>"));
                                    } else {
                                        Player adminPlayer = (Player) sender;
                                        adminPlayer.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &cUse: /vme giveall <economy> <amount>"));
                                    }
                                    break;
                                }
                            } else {
                                if (!found) {
                                    if (pathEconomies.get(i).equalsIgnoreCase(strings[1])) {
                                        GGive GGive1 = new GGive(main);
                                        GGive1.GCommand(sender, strings, pathEconomies.get(i), fileEconomies);
                                        found = true;
                                        break;
                                    }
                                }
                            }
                        } else if (strings[0].equalsIgnoreCase("remove")) {
                            // remove needs four arguments.
                            if (strings.length <= 3) {
                                if (pos == pathEconomies.size()) {
                                    if (!(sender instanceof Player)) {
                                        Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &cUse: /vme remove <economy> <name> <amount>"));
                                    } else {
                                        Player adminPlayer = (Player) sender;
                                        adminPlayer.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &cUse: /vme remove <economy> <name> <amount>"));
                                    }
                                    break;
                                }
                            } else {
                                if (!found) {
                                    // On a match, GRemove gets this file, and found prevents a
                                    // repeat in later files.
                                    if (pathEconomies.get(i).equalsIgnoreCase(strings[1])) {
                                        GRemove GRemove1 = new GRemove(main);
                                        GRemove1.GCommand(sender, strings, pathEconomies.get(i), fileEconomies);
                                        found = true;
                                        break;
                                    }
                                }
                            }
                        } else if (strings[0].equalsIgnoreCase("removeall")) {
                            // removeall needs at least three arguments.
                            if (strings.length <= 2) {
                                if (pos == pathEconomies.size()) {
                                    if (!(sender instanceof Player)) {
                                        Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &cUse: /vme removeall <economy> <amount>"));
                                    } else {
                                        Player adminPlayer = (Player) sender;
                                        adminPlayer.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &cUse: /vme removeall <economy> <amount>"));
                                    }
                                    break;
                                }
                            } else {
                                if (!found) {
                                    if (pathEconomies.get(i).equalsIgnoreCase(strings[1])) {
                                        GRemove GRemove1 = new GRemove(main);
                                        GRemove1.GCommand(sender, strings, pathEconomies.get(i), fileEconomies);
                                        found = true;
                                        break;
                                    }
                                }
                            }
                        } else if (strings[0].equalsIgnoreCase("booster")) {
                            // As in the first pass, a lone booster gets the perm/temp hint, and
                            // this length test guards the strings[1] reads below.
                            if (strings.length == 1) {
                                if (pos == pathEconomies.size()) {
                                    if (!(sender instanceof Player)) {
                                        Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &cUse: /vme booster perm/temp"));
                                    } else {
                                        Player adminPlayer = (Player) sender;
                                        adminPlayer.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &cUse: /vme booster perm/temp"));
                                    }
                                    break;
                                }
                            } else if (strings[1].equalsIgnoreCase("temp")) {
                                // Six arguments are needed for booster temp, with the economy read
                                // from strings[2].
                                if (strings.length <= 5) {
                                    if (pos == pathEconomies.size()) {
                                        if (!(sender instanceof Player)) {
                                            Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &cUse: /vme booster temp <economy> <name> <level> <time in seconds>"));
                                        } else {
                                            Player adminPlayer = (Player) sender;
                                            adminPlayer.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &cUse: /vme booster temp <economy> <name> <level> <time in seconds>"));
                                        }
                                        break;
                                    }
                                } else {
                                    if (!found) {
                                        // The economy is compared at index 2, after the temp
                                        // keyword, against this file's keys.
                                        if (pathEconomies.get(i).equalsIgnoreCase(strings[2])) {
                                            GBoosters GBoosters1 = new GBoosters(main);
                                            GBoosters1.GCommand(sender, strings, pathEconomies.get(i), fileEconomies);
                                            found = true;
                                            break;
                                        }
                                    }
                                }
                            } else if (strings[1].equalsIgnoreCase("perm")) {
                                // booster perm needs five arguments in this pass as well.
                                if (strings.length <= 4) {
                                    if (pos == pathEconomies.size()) {
                                        if (!(sender instanceof Player)) {
                                            Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &cUse: /vme booster perm <economy> <name> <level>"));
                                        } else {
                                            Player adminPlayer = (Player) sender;
                                            adminPlayer.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &cUse: /vme booster perm <economy> <name> <level>"));
                                        }
                                        break;
                                    }
                                } else {
                                    if (!found) {
                                        // On a match, GBoosters receives the key and this file.
                                        // found then stops the remaining files from dispatching.
                                        if (pathEconomies.get(i).equalsIgnoreCase(strings[2])) {
                                            GBoosters GBoosters1 = new GBoosters(main);
                                            GBoosters1.GCommand(sender, strings, pathEconomies.get(i), fileEconomies);
                                            found = true;
                                            break;
                                        }
                                    }
                                }
                            }
                        } else if (strings[0].equalsIgnoreCase("boosterall")) {
                            // A lone boosterall gets the perm/temp hint here too.
                            if (strings.length == 1) {
                                if (pos == pathEconomies.size()) {
                                    if (!(sender instanceof Player)) {
                                        Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &cUse: /vme boosterall perm/temp"));
                                    } else {
                                        Player adminPlayer = (Player) sender;
                                        adminPlayer.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &cUse: /vme boosterall perm/temp"));
                                    }
                                    break;
                                }
                            } else if (strings[1].equalsIgnoreCase("temp")) {
                                // boosterall temp needs five arguments; the economy is strings[2].
                                if (strings.length <= 4) {
                                    if (pos == pathEconomies.size()) {
                                        if (!(sender instanceof Player)) {
                                            Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &cUse: /vme boosterall temp <economy> <level> <time in seconds>"));
                                        } else {
                                            Player adminPlayer = (Player) sender;
                                            adminPlayer.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &cUse: /vme boosterall temp <economy> <level> <time in seconds>"));
                                        }
                                        break;
                                    }
                                } else {
                                    if (!found) {
                                        // The first matching file across the list is the one
                                        // passed to GBoosters.
                                        if (pathEconomies.get(i).equalsIgnoreCase(strings[2])) {
                                            GBoosters GBoosters1 = new GBoosters(main);
                                            GBoosters1.GCommand(sender, strings, pathEconomies.get(i), fileEconomies);
                                            found = true;
                                            break;
                                        }
                                    }
                                }
                            } else if (strings[1].equalsIgnoreCase("perm")) {
                                // boosterall perm needs four arguments: boosterall, perm, economy,
                                // level.
                                if (strings.length <= 3) {
                                    if (pos == pathEconomies.size()) {
                                        if (!(sender instanceof Player)) {
                                            Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &cUse: /vme boosterall perm <economy> <level>"));
                                        } else {
                                            Player adminPlayer = (Player) sender;
                                            adminPlayer.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &cUse: /vme boosterall perm <economy> <level>"));
                                        }
                                        break;
                                    }
                                } else {
                                    if (!found) {
                                        // Last dispatch point. After it, the flag keeps every
                                        // later file from running a handler for the same name.
                                        if (pathEconomies.get(i).equalsIgnoreCase(strings[2])) {
                                            GBoosters GBoosters1 = new GBoosters(main);
                                            GBoosters1.GCommand(sender, strings, pathEconomies.get(i), fileEconomies);
                                            found = true;
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // No arguments at all. GUse gets the sender and the empty array, the only path that
            // reads no config and no economy name.
            GUse GUse1 = new GUse();
            GUse1.GCommand(sender, strings);
        }
        // Reached on every path, including unknown subcommands and unmatched economy names, which
        // produce no message.
        return true;
    }
}
