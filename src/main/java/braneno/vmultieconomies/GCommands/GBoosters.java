/*
 * Handles the admin booster command for one economy section. It reads that section's message texts
 * from the supplied configuration, validates the argument array, and writes boost multipliers,
 * start times and durations through ManipulateData. Four forms are recognised by argument count:
 * booster temp <economy> <player> <amount> <duration> (6), booster perm <economy> <player>
 * <amount> (5), boosterall temp <economy> <amount> <duration> (5) and boosterall perm <economy>
 * <amount> (4). Non-player senders may run every form, with replies on the console, while a player
 * sender needs vmultieconomies.admin and gets replies in chat. For temporary boosters the start
 * time and duration are stored before the boost, and CooldownBooster then supplies the time text
 * for the messages, while any message configured as the text ignore is not sent.
 */
package braneno.vmultieconomies.GCommands;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

import braneno.vmultieconomies.Data.ManipulateData;
import braneno.vmultieconomies.MultiEconomies;
import braneno.vmultieconomies.utils.CooldownBooster;
import braneno.vmultieconomies.utils.HexColor;

/**
 * Holds only the plugin instance and a HexColor helper, and each GCommand call builds its own
 * ManipulateData and CooldownBooster, so no boost state is kept in this object between calls.
 */
public class GBoosters implements Listener {

    //Main plugin instance
    private final MultiEconomies main;
    /**
     * The plugin instance is used only to construct ManipulateData and CooldownBooster for each
     * command.
     */
    public GBoosters(MultiEconomies main){this.main = main;}

    //HexColor Schema
    public HexColor hexColor = new HexColor();

    //GBoosters command
    public void GCommand(CommandSender sender, String[] strings, String commandSection, FileConfiguration information){
        //Creating ManipulateData database
        ManipulateData database = new ManipulateData(main);

        //Custom messages availability
        String economyBoosterToPlayerTemp = hexColor.hex(information.getString("Config.Economies." + commandSection + ".Messages.Booster.economy-booster-to-player-temp").replaceAll("%economy_name%", commandSection));
        // Each config lookup is chained straight into replaceAll, so a missing message key with no
        // default makes getString return null and the call throws NullPointerException before any
        // argument is looked at.
        String economyBoosterToPlayerPerm = hexColor.hex(information.getString("Config.Economies." + commandSection + ".Messages.Booster.economy-booster-to-player-perm").replaceAll("%economy_name%", commandSection));
        // This text is the reply for each failed amount or duration check, while a mismatched mode
        // word or economy name below produces no reply at all.
        String economyInvalidArguments = hexColor.hex(information.getString("Config.Economies." + commandSection + ".Messages.Others.economy-invalid-arguments").replaceAll("%economy_name%", commandSection));
        // Unlike the other texts, colour conversion runs here before %economy_name% is replaced,
        // so the economy name inserted on the next line is not passed through hexColor.hex.
        String offlinePlayerR = hexColor.hex(information.getString("Config.Economies." + commandSection + ".Messages.Others.economy-player-offline"));
        String offlinePlayer = offlinePlayerR.replaceAll("%economy_name%", commandSection);

        // Any non-player sender, such as the console or a command block, takes this branch with no
        // permission check, and its replies go to Bukkit's console sender rather than to the
        // sender object.
        if(!(sender instanceof Player)) {
            // With no arguments, or with a first word other than booster or boosterall, the method
            // returns without any message.
            if(strings.length > 0){
                // Argument count alone picks temp or perm here, and the mode word in strings[1] is
                // then checked against it, so booster perm given six arguments ends silently.
                if(strings[0].equalsIgnoreCase("booster")){
                    //Temporal booster
                    if (strings.length == 6){
                        // strings[2] must name this economy section, compared case-insensitively,
                        // and strings[1] must be temp, otherwise the command ends with no reply.
                        if (commandSection.equalsIgnoreCase(strings[2])) { if (strings[1].equalsIgnoreCase("temp")) {                                //Checking booster-economy
                            // Bukkit.getPlayer also matches online players by name prefix, so null
                            // here means no online player's name starts with strings[3].
                            Player onlinePlayer = Bukkit.getPlayer(strings[3]);
                            // The offline text goes to the console unless it is configured as
                            // ignore, and nothing is stored.
                            if(onlinePlayer == null){if(!offlinePlayer.equalsIgnoreCase("ignore")){Bukkit.getConsoleSender().sendMessage(offlinePlayer);}} else {
                                String playerOnline = Bukkit.getPlayer(strings[3]).getName();
                                // Because the lookup accepts prefixes, this case-insensitive
                                // comparison is what rejects partial names: Ste with Steve online
                                // passes the lookup but fails here and gets the offline text.
                                if (playerOnline.equalsIgnoreCase(strings[3])) {                                                                           //Getting player
                                    // The amount must fully match the decimal pattern and contain
                                    // no minus sign, so 2, 1.5 and .5 pass while -2, 5. and 1e3
                                    // fail. The 0 and 1 checks compare text, so only those exact
                                    // strings are refused, and 0.0 or 1.0 still pass.
                                    if(!strings[4].contains("-") && strings[4].matches("-?[0-9]*\\.?[0-9]+")) { if (!strings[4].equalsIgnoreCase("0")) { if (!strings[4].equalsIgnoreCase("1")) {     //Checking booster amount
                                        // Every letter s is removed before the digit check, so 30s
                                        // and 30 both become 30, and 3s0s does too. The zero check
                                        // runs on the raw text, so 0 is refused but 0s is not.
                                        if(!strings[5].contains("-") && strings[5].replaceAll("s", "").matches("[0-9]+")) { if(!strings[5].equalsIgnoreCase("0")){                                             //Checking duration

                                            // A fresh CooldownBooster is built per command, and
                                            // its getCooldown result picks the branch and later
                                            // fills %time% in both replies.
                                            CooldownBooster cooldown = new CooldownBooster(main);
                                            // Both branches store the same time, duration and
                                            // boost, and they differ only in the console text,
                                            // which has an X before the amount when getCooldown
                                            // reports anything other than 0.
                                            if(cooldown.getCooldown(onlinePlayer, commandSection, information).equals("0")){

                                                // The start time is written before the duration, the
                                                // replies and the boost, so every later getCooldown
                                                // call that fills %time% runs after the new values
                                                // are stored.
                                                long millis = System.currentTimeMillis(); database.setTime(onlinePlayer.getUniqueId(), commandSection, millis);
                                                // The minus-sign check above keeps negatives out,
                                                // but a digit string beyond int range, such as
                                                // 9999999999, makes parseInt throw
                                                // NumberFormatException after the start time was
                                                // already written.
                                                database.setCooldown(onlinePlayer.getUniqueId(), commandSection, Integer.parseInt(strings[5].replaceAll("s", "")));

                                                // The amount is inserted as typed, so 1.5 is shown
                                                // as 1.5 and .5 as .5, not as a formatted number.
                                                String messageAdmin = hexColor.hex("&8[&bV-MultiEconomies&8] &7Yo activated a temporal booster of &b%booster% &7for &b%time% &7to &b%player%&7.");
                                                if(!economyBoosterToPlayerTemp.equalsIgnoreCase("ignore")){
                                                    // The recipient is looked up again with the same
                                                    // name that passed the checks above.
                                                    Objects.requireNonNull(Bukkit.getPlayer(strings[3])).sendMessage(((economyBoosterToPlayerTemp.replaceAll("%booster%", strings[4])).replaceAll("%time%", cooldown.getCooldown(onlinePlayer, commandSection, information))));
                                                }
                                                // getCooldown is called again for this text, so the
                                                // player's notice and the console line each compute
                                                // their own %time%.
                                                Bukkit.getConsoleSender().sendMessage((messageAdmin.replaceAll("%booster%", strings[4])).replaceAll("%player%", strings[3]).replaceAll("%time%", cooldown.getCooldown(onlinePlayer, commandSection, information)));
                                                // The boost is written last, after both replies, and
                                                // Double.parseDouble accepts every string the
                                                // pattern let through, so .5 is stored as 0.5.
                                                database.setTempBoost(Bukkit.getPlayer(strings[3]).getUniqueId(), commandSection, Double.parseDouble(strings[4]));

                                            } else {

                                                // Same writes as the idle branch: a new start time
                                                // and duration are written even while getCooldown
                                                // reports a running booster.
                                                long millis = System.currentTimeMillis(); database.setTime(onlinePlayer.getUniqueId(), commandSection, millis);
                                                database.setCooldown(onlinePlayer.getUniqueId(), commandSection, Integer.parseInt(strings[5].replaceAll("s", "")));

                                                // The only difference from the idle branch is the X
                                                // before the amount in this console text.
                                                String messageAdmin = hexColor.hex("&8[&bV-MultiEconomies&8] &7Yo activated a temporal booster of &bX%booster% &7for &b%time% &7to &b%player%&7.");
                                                if(!economyBoosterToPlayerTemp.equalsIgnoreCase("ignore")){
                                                    Objects.requireNonNull(Bukkit.getPlayer(strings[3])).sendMessage(((economyBoosterToPlayerTemp.replaceAll("%booster%", strings[4])).replaceAll("%time%", cooldown.getCooldown(onlinePlayer, commandSection, information))));
                                                }
                                                Bukkit.getConsoleSender().sendMessage((messageAdmin.replaceAll("%booster%", strings[4])).replaceAll("%player%", strings[3]).replaceAll("%time%", cooldown.getCooldown(onlinePlayer, commandSection, information)));
                                                // As in the idle branch, the boost is stored only
                                                // after both replies have been sent.
                                                database.setTempBoost(Bukkit.getPlayer(strings[3]).getUniqueId(), commandSection, Double.parseDouble(strings[4]));
                                            }

                                        } else {if (!economyInvalidArguments.equalsIgnoreCase("ignore")) {Bukkit.getConsoleSender().sendMessage(economyInvalidArguments);}}
                                        } else {if (!economyInvalidArguments.equalsIgnoreCase("ignore")) {Bukkit.getConsoleSender().sendMessage(economyInvalidArguments);}}
                                    } else {if (!economyInvalidArguments.equalsIgnoreCase("ignore")) {Bukkit.getConsoleSender().sendMessage(economyInvalidArguments);}}
                                    } else {if (!economyInvalidArguments.equalsIgnoreCase("ignore")) {Bukkit.getConsoleSender().sendMessage(economyInvalidArguments);}}
                                    } else {if (!economyInvalidArguments.equalsIgnoreCase("ignore")) {Bukkit.getConsoleSender().sendMessage(economyInvalidArguments);}}
                                } else {if (!offlinePlayer.equalsIgnoreCase("ignore")) {Bukkit.getConsoleSender().sendMessage(offlinePlayer);}}
                            }
                        }}

                    //Permanent booster
                    } else if (strings.length == 5) {
                        // Perm mode needs exactly five arguments and stores no time or duration,
                        // so CooldownBooster is not used.
                        if (commandSection.equalsIgnoreCase(strings[2])) { if (strings[1].equalsIgnoreCase("perm")) {                           //Checking booster-economy
                            Player onlinePlayer = Bukkit.getPlayer(strings[3]);
                            if(onlinePlayer == null){if(!offlinePlayer.equalsIgnoreCase("ignore")){Bukkit.getConsoleSender().sendMessage(offlinePlayer);}} else {
                                String playerOnline = Bukkit.getPlayer(strings[3]).getName();
                                if (playerOnline.equalsIgnoreCase(strings[3])) {                                                                           //Getting player
                                    // Only 0 is refused for a single-player permanent amount, so 1
                                    // is accepted here, unlike in the temporary and boosterall
                                    // forms.
                                    if(!strings[4].contains("-") && strings[4].matches("-?[0-9]*\\.?[0-9]+")) { if (!strings[4].equalsIgnoreCase("0")) {                                                //Checking booster amount
                                        String messageAdmin = hexColor.hex("&8[&bV-MultiEconomies&8] &7You activated a permanent booster of &bX%booster% &7to &b%player%&7.");
                                        // Only %booster% is filled in the permanent texts, and
                                        // there is no %time% to replace.
                                        if(!economyBoosterToPlayerPerm.equalsIgnoreCase("ignore")) Objects.requireNonNull(Bukkit.getPlayer(strings[3])).sendMessage(((economyBoosterToPlayerPerm.replaceAll("%booster%", strings[4]))));
                                        Bukkit.getConsoleSender().sendMessage((messageAdmin.replaceAll("%booster%", strings[4])).replaceAll("%player%", strings[3]));
                                        // The permanent boost is the only value written for this
                                        // form, after both replies.
                                        database.setPermBoost(Bukkit.getPlayer(strings[3]).getUniqueId(), commandSection, Double.parseDouble(strings[4]));
                                    } else { if (!economyInvalidArguments.equalsIgnoreCase("ignore")) {Bukkit.getConsoleSender().sendMessage(economyInvalidArguments);}}
                                    } else {if (!economyInvalidArguments.equalsIgnoreCase("ignore")) {Bukkit.getConsoleSender().sendMessage(economyInvalidArguments);}}
                                } else {if (!offlinePlayer.equalsIgnoreCase("ignore")) {Bukkit.getConsoleSender().sendMessage(offlinePlayer);}}
                            }
                        }}
                    }

                //Temporal booster-all
                } else if (strings[0].equalsIgnoreCase("boosterall")) {
                    // With no player name, strings[3] is the amount and strings[4] the duration.
                    if (strings.length == 5) {
                        // Mode and economy must both match, or the command ends with no reply.
                        if (strings[1].equalsIgnoreCase("temp")) { if (commandSection.equalsIgnoreCase(strings[2])) { if (strings[1].equalsIgnoreCase("temp")) {      //Checking booster-economy
                            // The online players are copied into a list first, so the count used
                            // for the last-player test stays fixed for the whole loop.
                            List<Player> playerGet = new ArrayList<>(Bukkit.getOnlinePlayers());
                            // Same amount rules as the single-player temporary form: no minus
                            // sign, a full decimal match, and the exact texts 0 and 1 refused.
                            if(!strings[3].contains("-") && strings[3].matches("-?[0-9]*\\.?[0-9]+")) { if (!strings[3].equalsIgnoreCase("0")) { if (!strings[3].equalsIgnoreCase("1")) {                 //Checking booster amount
                                // Same duration rules as the single-player form: each s is
                                // stripped before the digit check, and only the exact text 0 is
                                // refused.
                                if(!strings[4].contains("-") && strings[4].replaceAll("s", "").matches("[0-9]+")) { if(!strings[4].equalsIgnoreCase("0")){                                                         //Checking duration

                                    // posPlayers is the 1-based position, used to send the console
                                    // summary once. Each player is looked up again by name, and
                                    // the assert only takes effect when assertions are enabled.
                                    // With nobody online the body never runs, so nothing is stored
                                    // and no summary is sent.
                                    for (int o = 0; o < playerGet.size(); o++) { int posPlayers = o + 1; Player onlinePlayer = Bukkit.getPlayer(playerGet.get(o).getName()); assert onlinePlayer != null;

                                        // A separate CooldownBooster is built for each player in
                                        // the loop.
                                        CooldownBooster cooldown = new CooldownBooster(main);
                                        // Both branches store the same values and, here, send the
                                        // same summary text, so this test changes nothing visible.
                                        if(cooldown.getCooldown(playerGet.get(o), commandSection, information).equals("0")){

                                            // currentTimeMillis is read per player, so players
                                            // later in the list get slightly later start times.
                                            long millis = System.currentTimeMillis(); database.setTime(onlinePlayer.getUniqueId(), commandSection, millis);
                                            database.setCooldown(onlinePlayer.getUniqueId(), commandSection, Integer.parseInt(strings[4].replaceAll("s", "")));

                                            // Each player's notice is sent before their boost is
                                            // written, with %time% taken from that player's
                                            // getCooldown.
                                            if(!economyBoosterToPlayerTemp.equalsIgnoreCase("ignore")) { Objects.requireNonNull(Bukkit.getPlayer(onlinePlayer.getName())).sendMessage((economyBoosterToPlayerTemp.replaceAll("%booster%", strings[3]).replaceAll("%time%", cooldown.getCooldown(playerGet.get(o), commandSection, information)))); }

                                            // True only for the last list entry, so the summary is
                                            // sent once, with %time% taken from the last player's
                                            // getCooldown.
                                            if (posPlayers == playerGet.size()) {
                                                String messageAdmin = hexColor.hex("&8[&bV-MultiEconomies&8] &7You activated a temporal booster of &bX%booster% &7to all connected players for &b%time%&7.");
                                                Bukkit.getConsoleSender().sendMessage(((messageAdmin.replaceAll("%booster%", strings[3])).replaceAll("%time%", cooldown.getCooldown(playerGet.get(o), commandSection, information))));
                                            }
                                            // For the last player this write comes after the
                                            // summary was already sent.
                                            database.setTempBoost(onlinePlayer.getUniqueId(), commandSection, Double.parseDouble(strings[3]));

                                        } else {

                                            // Repeats the idle branch's writes, notice and summary
                                            // unchanged.
                                            long millis = System.currentTimeMillis(); database.setTime(onlinePlayer.getUniqueId(), commandSection, millis);
                                            database.setCooldown(onlinePlayer.getUniqueId(), commandSection, Integer.parseInt(strings[4].replaceAll("s", "")));

                                            if(!economyBoosterToPlayerTemp.equalsIgnoreCase("ignore")) { Objects.requireNonNull(Bukkit.getPlayer(onlinePlayer.getName())).sendMessage((economyBoosterToPlayerTemp.replaceAll("%booster%", strings[3]).replaceAll("%time%", cooldown.getCooldown(playerGet.get(o), commandSection, information)))); }

                                            if (posPlayers == playerGet.size()) {
                                                String messageAdmin = hexColor.hex("&8[&bV-MultiEconomies&8] &7You activated a temporal booster of &bX%booster% &7to all connected players for &b%time%&7.");
                                                Bukkit.getConsoleSender().sendMessage(((messageAdmin.replaceAll("%booster%", strings[3])).replaceAll("%time%", cooldown.getCooldown(playerGet.get(o), commandSection, information))));
                                            }
                                            // Stored after this player's notice, as in the idle
                                            // branch.
                                            database.setTempBoost(onlinePlayer.getUniqueId(), commandSection, Double.parseDouble(strings[3]));
                                        }
                                    }
                                } else { if (!economyInvalidArguments.equalsIgnoreCase("ignore")) {Bukkit.getConsoleSender().sendMessage(economyInvalidArguments);}}
                                } else { if (!economyInvalidArguments.equalsIgnoreCase("ignore")) {Bukkit.getConsoleSender().sendMessage(economyInvalidArguments);}}
                            } else { if (!economyInvalidArguments.equalsIgnoreCase("ignore")) {Bukkit.getConsoleSender().sendMessage(economyInvalidArguments);}}
                            } else { if (!economyInvalidArguments.equalsIgnoreCase("ignore")) {Bukkit.getConsoleSender().sendMessage(economyInvalidArguments);}}
                            } else { if (!economyInvalidArguments.equalsIgnoreCase("ignore")) {Bukkit.getConsoleSender().sendMessage(economyInvalidArguments);}}
                        }}}

                    //Permanent booster-all
                    } else if (strings.length == 4) {
                        // Four arguments: mode, economy and amount, and only the permanent boost
                        // is written.
                        if (strings[1].equalsIgnoreCase("perm")) { if (commandSection.equalsIgnoreCase(strings[2])) { if (strings[1].equalsIgnoreCase("perm")) {      //Checking booster-economy
                            // The player list is copied once, so the last-index test below stays
                            // fixed even if players join or leave during the loop.
                            List<Player> playerGet = new ArrayList<>(Bukkit.getOnlinePlayers());
                            // Unlike the single-player perm form, 1 is refused here along with 0.
                            if(!strings[3].contains("-") && strings[3].matches("-?[0-9]*\\.?[0-9]+")) { if (!strings[3].equalsIgnoreCase("0")) { if (!strings[3].equalsIgnoreCase("1")) {                 //Checking booster amount
                                // No CooldownBooster or time values are involved, and with nobody
                                // online the loop never runs, so nothing is written or reported.
                                for(int o = 0; o < playerGet.size(); o++){int posPlayers = o + 1; Player onlinePlayer = Bukkit.getPlayer(playerGet.get(o).getName()); assert onlinePlayer != null;
                                    if(!economyBoosterToPlayerPerm.equalsIgnoreCase("ignore")) { Objects.requireNonNull(Bukkit.getPlayer(onlinePlayer.getName())).sendMessage((economyBoosterToPlayerPerm.replaceAll("%booster%", strings[3]))); }
                                    // The summary is built and sent only at the last index.
                                    if (posPlayers == playerGet.size()) { String messageAdmin = hexColor.hex("&8[&bV-MultiEconomies&8] &7You activated a permanent booster of &bX%booster% &7to all connected players.");
                                        Bukkit.getConsoleSender().sendMessage((messageAdmin.replaceAll("%booster%", strings[3])));
                                    }
                                    // Each player's permanent boost is written at the end of their
                                    // own iteration, after their notice.
                                    database.setPermBoost(onlinePlayer.getUniqueId(), commandSection, Double.parseDouble(strings[3]));
                                }
                            } else { if (!economyInvalidArguments.equalsIgnoreCase("ignore")) {Bukkit.getConsoleSender().sendMessage(economyInvalidArguments);}}
                            } else { if (!economyInvalidArguments.equalsIgnoreCase("ignore")) {Bukkit.getConsoleSender().sendMessage(economyInvalidArguments);}}
                            } else { if (!economyInvalidArguments.equalsIgnoreCase("ignore")) {Bukkit.getConsoleSender().sendMessage(economyInvalidArguments);}}
                        }}}
                    }
                }
            }
        } else {
            // The cast follows from the instanceof test above.
            Player adminPlayer = (Player) sender;
            // Without vmultieconomies.admin, or with no arguments, the player gets no reply at
            // all, and every reply from here on goes to adminPlayer in chat.
            if (adminPlayer.hasPermission("vmultieconomies.admin")) { if(strings.length > 0){
                if(strings[0].equalsIgnoreCase("booster")){
                    //Temporal booster
                    if (strings.length == 6){
                        // Checks run in the order mode, economy, permission, mode, and any
                        // mismatch ends without a reply.
                        if (strings[1].equalsIgnoreCase("temp")) { if (commandSection.equalsIgnoreCase(strings[2])) { if (adminPlayer.hasPermission("vmultieconomies.admin")) { if (strings[1].equalsIgnoreCase("temp")) {            //Checking player permissions - Checking booster-economy
                            // Same prefix lookup as on the console path.
                            Player onlinePlayer = Bukkit.getPlayer(strings[3]);
                            // A missing player is reported to the admin in chat, unless the
                            // offline text is ignore.
                            if(onlinePlayer == null){if(!offlinePlayer.equalsIgnoreCase("ignore")){adminPlayer.sendMessage(offlinePlayer);}} else {
                                String playerOnline = Bukkit.getPlayer(strings[3]).getName();
                                // As on the console path, this case-insensitive name check rejects
                                // names found only by prefix.
                                if (playerOnline.equalsIgnoreCase(strings[3])) { //Getting player
                                    // Same amount rules: no minus sign, a full decimal match, and
                                    // the exact texts 0 and 1 refused.
                                    if(!strings[4].contains("-") && strings[4].matches("-?[0-9]*\\.?[0-9]+")) { if (!strings[4].equalsIgnoreCase("0")) { if (!strings[4].equalsIgnoreCase("1")) {        //Checking booster amount
                                        // Same duration rules: each s stripped before the digit
                                        // check, and only the raw text 0 refused.
                                        if(!strings[5].contains("-") && strings[5].replaceAll("s", "").matches("[0-9]+")) { if(!strings[5].equalsIgnoreCase("0")){                                                //Checking duration

                                            CooldownBooster cooldown = new CooldownBooster(main);
                                            // Here both branches also send the same admin text, so
                                            // the getCooldown result changes nothing visible, and
                                            // the same three writes happen either way.
                                            if(cooldown.getCooldown(onlinePlayer, commandSection, information).equals("0")){

                                                // Start time, then duration, then replies, then
                                                // boost: the same order as the console path, so
                                                // %time% is computed after the new values are
                                                // written.
                                                long millis = System.currentTimeMillis(); database.setTime(onlinePlayer.getUniqueId(), commandSection, millis);
                                                // A duration beyond int range throws here, after the
                                                // start time has been written.
                                                database.setCooldown(onlinePlayer.getUniqueId(), commandSection, Integer.parseInt(strings[5].replaceAll("s", "")));

                                                // This admin text has no X before the amount, unlike
                                                // the console text used for a running booster.
                                                String messageAdmin = hexColor.hex("&8[&bV-MultiEconomies&8] &7Yo activated a temporal booster of &b%booster% &7for &b%time% &7to &b%player%&7.");
                                                if(!economyBoosterToPlayerTemp.equalsIgnoreCase("ignore")){
                                                    Objects.requireNonNull(Bukkit.getPlayer(strings[3])).sendMessage(((economyBoosterToPlayerTemp.replaceAll("%booster%", strings[4])).replaceAll("%time%", cooldown.getCooldown(onlinePlayer, commandSection, information))));
                                                }
                                                // The admin's line calls getCooldown separately from
                                                // the player's notice.
                                                adminPlayer.sendMessage((messageAdmin.replaceAll("%booster%", strings[4])).replaceAll("%player%", strings[3]).replaceAll("%time%", cooldown.getCooldown(onlinePlayer, commandSection, information)));
                                                // The boost is written with the onlinePlayer
                                                // reference, which is the player that passed the
                                                // name check.
                                                database.setTempBoost(onlinePlayer.getUniqueId(), commandSection, Double.parseDouble(strings[4]));

                                            } else {

                                                // Same writes as the idle branch above.
                                                long millis = System.currentTimeMillis(); database.setTime(onlinePlayer.getUniqueId(), commandSection, millis);
                                                database.setCooldown(onlinePlayer.getUniqueId(), commandSection, Integer.parseInt(strings[5].replaceAll("s", "")));

                                                String messageAdmin = hexColor.hex("&8[&bV-MultiEconomies&8] &7Yo activated a temporal booster of &b%booster% &7for &b%time% &7to &b%player%&7.");
                                                if(!economyBoosterToPlayerTemp.equalsIgnoreCase("ignore")){
                                                    Objects.requireNonNull(Bukkit.getPlayer(strings[3])).sendMessage(((economyBoosterToPlayerTemp.replaceAll("%booster%", strings[4])).replaceAll("%time%", cooldown.getCooldown(onlinePlayer, commandSection, information))));
                                                }
                                                // Identical to the idle branch's admin line.
                                                adminPlayer.sendMessage((messageAdmin.replaceAll("%booster%", strings[4])).replaceAll("%player%", strings[3]).replaceAll("%time%", cooldown.getCooldown(onlinePlayer, commandSection, information)));
                                                database.setTempBoost(onlinePlayer.getUniqueId(), commandSection, Double.parseDouble(strings[4]));
                                            }

                                        } else {if (!economyInvalidArguments.equalsIgnoreCase("ignore")) {adminPlayer.sendMessage(economyInvalidArguments);}}
                                        } else {if (!economyInvalidArguments.equalsIgnoreCase("ignore")) {adminPlayer.sendMessage(economyInvalidArguments);}}
                                    } else {if (!economyInvalidArguments.equalsIgnoreCase("ignore")) {adminPlayer.sendMessage(economyInvalidArguments);}}
                                    } else {if (!economyInvalidArguments.equalsIgnoreCase("ignore")) {adminPlayer.sendMessage(economyInvalidArguments);}}
                                    } else {if (!economyInvalidArguments.equalsIgnoreCase("ignore")) {adminPlayer.sendMessage(economyInvalidArguments);}}
                                } else {if (!offlinePlayer.equalsIgnoreCase("ignore")) {adminPlayer.sendMessage(offlinePlayer);}}
                            }
                        }}}}

                    //Permanent booster
                    } else if (strings.length == 5) {
                        // Checks mode and then economy, with no second permission test, and any
                        // mismatch ends without a reply.
                        if (strings[1].equalsIgnoreCase("perm")) { if (commandSection.equalsIgnoreCase(strings[2])) {                                             //Checking booster-economy
                            Player onlinePlayer = Bukkit.getPlayer(strings[3]);
                            // A missing player gets the offline text sent to the admin and nothing
                            // stored.
                            if(onlinePlayer == null){if(!offlinePlayer.equalsIgnoreCase("ignore")){adminPlayer.sendMessage(offlinePlayer);}} else {
                                String playerOnline = Bukkit.getPlayer(strings[3]).getName();
                                // A name found only by prefix also gets the offline text.
                                if (playerOnline.equalsIgnoreCase(strings[3])) { //Getting player
                                    // As on the console path, only 0 is refused for a single
                                    // player, so an amount of 1 is stored.
                                    if(!strings[4].contains("-") && strings[4].matches("-?[0-9]*\\.?[0-9]+")) { if (!strings[4].equalsIgnoreCase("0")) {                                                    //Checking booster amount
                                        String messageAdmin = hexColor.hex("&8[&bV-MultiEconomies&8] &7You activated a permanent booster of &b%booster% &7to &b%player%&7.");
                                        // The player's notice has only %booster% filled.
                                        if(!economyBoosterToPlayerPerm.equalsIgnoreCase("ignore")) Objects.requireNonNull(Bukkit.getPlayer(strings[3])).sendMessage(((economyBoosterToPlayerPerm.replaceAll("%booster%", strings[4]))));
                                        adminPlayer.sendMessage((messageAdmin.replaceAll("%booster%", strings[4])).replaceAll("%player%", strings[3]));
                                        // Stores the permanent boost after both replies, and no
                                        // time or duration is written.
                                        database.setPermBoost(Bukkit.getPlayer(strings[3]).getUniqueId(), commandSection, Double.parseDouble(strings[4]));
                                    } else { if (!economyInvalidArguments.equalsIgnoreCase("ignore")) {adminPlayer.sendMessage(economyInvalidArguments);}}
                                    } else {if (!economyInvalidArguments.equalsIgnoreCase("ignore")) {adminPlayer.sendMessage(economyInvalidArguments);}}
                                } else {if (!offlinePlayer.equalsIgnoreCase("ignore")) {adminPlayer.sendMessage(offlinePlayer);}}
                            }
                        }}
                    }

                //Temporal booster-all
                } else if (strings[0].equalsIgnoreCase("boosterall")) {
                    // Same five-argument shape as the console form: mode, economy, amount,
                    // duration.
                    if (strings.length == 5) {
                        if (strings[1].equalsIgnoreCase("temp")) { if (commandSection.equalsIgnoreCase(strings[2])) { if (adminPlayer.hasPermission("vmultieconomies.admin")) { if (strings[1].equalsIgnoreCase("temp")) {         //Checking player permissions - Checking booster-economy
                            // The online list includes the admin sender, who then receives both a
                            // player notice and the summary.
                            List<Player> playerGet = new ArrayList<>(Bukkit.getOnlinePlayers());
                            // Amount rules match the other temporary forms.
                            if(!strings[3].contains("-") && strings[3].matches("-?[0-9]*\\.?[0-9]+")) { if (!strings[3].equalsIgnoreCase("0")) { if (!strings[3].equalsIgnoreCase("1")) {        //Checking booster amount
                                // Duration rules match the other temporary forms.
                                if(!strings[4].contains("-") && strings[4].replaceAll("s", "").matches("[0-9]+")) { if(!strings[4].equalsIgnoreCase("0")){                                                //Checking duration

                                    // Same loop as the console form: the summary is sent at the
                                    // last index, and an empty list stores nothing and sends no
                                    // reply.
                                    for (int o = 0; o < playerGet.size(); o++) { int posPlayers = o + 1; Player onlinePlayer = Bukkit.getPlayer(playerGet.get(o).getName()); assert onlinePlayer != null;

                                        CooldownBooster cooldown = new CooldownBooster(main);
                                        // Both branches write identical values and send identical
                                        // texts.
                                        if(cooldown.getCooldown(playerGet.get(o), commandSection, information).equals("0")){

                                            // The time is read just before each player's own
                                            // writes.
                                            long millis = System.currentTimeMillis(); database.setTime(onlinePlayer.getUniqueId(), commandSection, millis);
                                            // An out-of-range duration throws on the first player,
                                            // after that player's start time was written.
                                            database.setCooldown(onlinePlayer.getUniqueId(), commandSection, Integer.parseInt(strings[4].replaceAll("s", "")));

                                            // %time% in each notice comes from that player's own
                                            // getCooldown call.
                                            if(!economyBoosterToPlayerTemp.equalsIgnoreCase("ignore")) { Objects.requireNonNull(Bukkit.getPlayer(onlinePlayer.getName())).sendMessage((economyBoosterToPlayerTemp.replaceAll("%booster%", strings[3]).replaceAll("%time%", cooldown.getCooldown(playerGet.get(o), commandSection, information)))); }

                                            // Only the last player triggers the admin summary,
                                            // with that player's %time%.
                                            if (posPlayers == playerGet.size()) {
                                                String messageAdmin = hexColor.hex("&8[&bV-MultiEconomies&8] &7You activated a temporal booster of &bX%booster% &7to all connected players for &b%time%&7.");
                                                adminPlayer.sendMessage(((messageAdmin.replaceAll("%booster%", strings[3])).replaceAll("%time%", cooldown.getCooldown(playerGet.get(o), commandSection, information))));
                                            }
                                            // The boost is written last in each iteration.
                                            database.setTempBoost(onlinePlayer.getUniqueId(), commandSection, Double.parseDouble(strings[3]));

                                        } else {

                                            // Repeats the idle branch's writes and texts.
                                            long millis = System.currentTimeMillis(); database.setTime(onlinePlayer.getUniqueId(), commandSection, millis);
                                            database.setCooldown(onlinePlayer.getUniqueId(), commandSection, Integer.parseInt(strings[4].replaceAll("s", "")));

                                            if(!economyBoosterToPlayerTemp.equalsIgnoreCase("ignore")) { Objects.requireNonNull(Bukkit.getPlayer(onlinePlayer.getName())).sendMessage((economyBoosterToPlayerTemp.replaceAll("%booster%", strings[3]).replaceAll("%time%", cooldown.getCooldown(playerGet.get(o), commandSection, information)))); }

                                            if (posPlayers == playerGet.size()) {
                                                String messageAdmin = hexColor.hex("&8[&bV-MultiEconomies&8] &7You activated a temporal booster of &bX%booster% &7to all connected players for &b%time%&7.");
                                                adminPlayer.sendMessage(((messageAdmin.replaceAll("%booster%", strings[3])).replaceAll("%time%", cooldown.getCooldown(playerGet.get(o), commandSection, information))));
                                            }
                                            // Stored after this player's notice, as in the idle
                                            // branch.
                                            database.setTempBoost(onlinePlayer.getUniqueId(), commandSection, Double.parseDouble(strings[3]));
                                        }
                                    }
                                } else { if (!economyInvalidArguments.equalsIgnoreCase("ignore")) {adminPlayer.sendMessage(economyInvalidArguments);}}
                                } else { if (!economyInvalidArguments.equalsIgnoreCase("ignore")) {adminPlayer.sendMessage(economyInvalidArguments);}}
                            } else { if (!economyInvalidArguments.equalsIgnoreCase("ignore")) {adminPlayer.sendMessage(economyInvalidArguments);}}
                            } else { if (!economyInvalidArguments.equalsIgnoreCase("ignore")) {adminPlayer.sendMessage(economyInvalidArguments);}}
                            } else { if (!economyInvalidArguments.equalsIgnoreCase("ignore")) {adminPlayer.sendMessage(economyInvalidArguments);}}
                        }}}}

                    //Permanent booster-all
                    } else if (strings.length == 4) {
                        // Mode, economy, permission and mode again must all pass, or the command
                        // ends without a reply.
                        if (strings[1].equalsIgnoreCase("perm")) { if (commandSection.equalsIgnoreCase(strings[2])) { if (adminPlayer.hasPermission("vmultieconomies.admin")) { if (strings[1].equalsIgnoreCase("perm")) {            //Checking player permissions - Checking booster-economy
                            // Snapshot of online players, which includes the admin sender.
                            List<Player> playerGet = new ArrayList<>(Bukkit.getOnlinePlayers());
                            // Both 0 and 1 are refused here as amounts, unlike in the
                            // single-player perm form.
                            if(!strings[3].contains("-") && strings[3].matches("-?[0-9]*\\.?[0-9]+")) { if (!strings[3].equalsIgnoreCase("0")) { if (!strings[3].equalsIgnoreCase("1")) {        //Checking booster amount
                                // Each player gets the notice and the boost, and the summary goes
                                // to the admin once, at the last index.
                                for(int o = 0; o < playerGet.size(); o++){int posPlayers = o + 1; Player onlinePlayer = Bukkit.getPlayer(playerGet.get(o).getName()); assert onlinePlayer != null;
                                    if(!economyBoosterToPlayerPerm.equalsIgnoreCase("ignore")) { Objects.requireNonNull(Bukkit.getPlayer(onlinePlayer.getName())).sendMessage((economyBoosterToPlayerPerm.replaceAll("%booster%", strings[3]))); }
                                    if (posPlayers == playerGet.size()) { String messageAdmin = hexColor.hex("&8[&bV-MultiEconomies&8] &7You activated a permanent booster of &bX%booster% &7to all connected players.");
                                        adminPlayer.sendMessage((messageAdmin.replaceAll("%booster%", strings[3])));
                                    }
                                    // Written after that player's notice and, for the last player,
                                    // after the summary.
                                    database.setPermBoost(onlinePlayer.getUniqueId(), commandSection, Double.parseDouble(strings[3]));
                                }
                            } else { if (!economyInvalidArguments.equalsIgnoreCase("ignore")) {adminPlayer.sendMessage(economyInvalidArguments);}}
                            } else { if (!economyInvalidArguments.equalsIgnoreCase("ignore")) {adminPlayer.sendMessage(economyInvalidArguments);}}
                            } else { if (!economyInvalidArguments.equalsIgnoreCase("ignore")) {adminPlayer.sendMessage(economyInvalidArguments);}}
                        }}}}
                    }
                }
            }}
        }
    }
}
