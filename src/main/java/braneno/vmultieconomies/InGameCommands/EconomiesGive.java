/*
 * Handles the give and giveall subcommands of one configured economy, paying players in a custom
 * item built from that economy's config section. commands reads all its settings under
 * Config.Economies.<section> first, then matches the command text word by word: give pays one
 * named online player, and giveall pays every player online at that moment. Both paths build the
 * item the same way (material, data value, name, lore, unbreakable, enchantments, item flags), add
 * it to an inventory, subtract whatever did not fit, and report the count actually given. A
 * message whose configured text comes out as ignore, in any case, is never sent.
 */
package braneno.vmultieconomies.InGameCommands;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import braneno.vmultieconomies.MultiEconomies;
import braneno.vmultieconomies.utils.HexColor;

/**
 * Has no event handlers of its own; all its work happens in commands, which receives the full
 * command text and the player who sent it.
 */
public class EconomiesGive implements Listener {

    private final MultiEconomies main;

    public EconomiesGive(MultiEconomies main){
        this.main = main;
    }

    /**
     * commandSection is both the command label (/<section>) and the config key under
     * Config.Economies, so one class serves every economy. Nothing is returned; the results are
     * inventory changes and chat messages to the sender and the target.
     */
    public void commands(String commandSection, FileConfiguration information, String getCommand,
                         Player player){
        // Splits on single spaces, so a doubled space adds an empty word and changes the count:
        // "/gems give  Steve 5" has five words, matches no length branch below, and does nothing.
        String[] splitCommand = getCommand.split(" ");
        HexColor hexColor = new HexColor();

        // These two reads run on every call, before the command is even matched. An unknown
        // material name makes Material.valueOf throw, and a non-numeric data value makes
        // Integer.parseInt throw, whatever command was typed.
        Material material = Material.valueOf(information.getString
                ("Config.Economies." + commandSection + ".Items.EconomyItem.material"));
       int materialShort = Integer.parseInt(information.getString("Config.Economies." +
                commandSection + ".Items.EconomyItem.data"));

        // The one permission node that gates both give and giveall, including their usage
        // messages.
        String permissionAdmin = information.getString
                ("Config.Economies." +
                        commandSection + ".Permissions.permission-economy-give");
        // In each message, %economy_name% is filled in first and the result then goes through
        // HexColor.hex. Placeholders such as %amount% and %player% are left for the send sites.
        String permissionNoPermission = hexColor.hex(information.getString("Config.Economies." +
                commandSection + ".Messages.Others.economy-no-permission").replace
                        ("%economy_name%", commandSection));

        String economyUSE = hexColor.hex(information.getString("Config.Economies." +
                commandSection + ".Messages.Give.economy-give-incorrect").replace
                        ("%economy_name%", commandSection));

        String economy = hexColor.hex(information.getString("Config.Economies." +
                commandSection + ".Messages.Give.economy-give").replace
                        ("%economy_name%", commandSection));

        String economyGiveToPlayer = hexColor.hex(information.getString("Config.Economies." +
                commandSection + ".Messages.Give.economy-message-to-player").replace
                        ("%economy_name%", commandSection));

        String economyInvEmpty = hexColor.hex(information.getString("Config.Economies." +
                commandSection + ".Messages.Give.economy-inv-empty").replace
                        ("%economy_name%", commandSection));

        String economyInvEmptySP = hexColor.hex(information.getString("Config.Economies." +
                commandSection + ".Messages.Give.economy-inv-empty-some-players").replace
                        ("%economy_name%", commandSection));

        String economyAllUSE = hexColor.hex(information.getString("Config.Economies." +
                commandSection + ".Messages.Give.economy-give-all-incorrect").replace
                        ("%economy_name%", commandSection));

        String economyAll = hexColor.hex(information.getString("Config.Economies." +
                commandSection + ".Messages.Give.economy-give-all").replace
                        ("%economy_name%", commandSection));

        // Holds message text for a player who cannot be found, not a player object.
        String offlinePlayer = hexColor.hex(information.getString("Config.Economies." +
                commandSection + ".Messages.Others.economy-player-offline").replace
                        ("%economy_name%", commandSection));

        // Kept raw, without colouring, because it is only compared with "false" below.
        String ignoreName = information.getString("Config.Economies." +
                commandSection + ".Items.EconomyItem.ignore-name");

        String ignoreLore = information.getString("Config.Economies." +
                commandSection + ".Items.EconomyItem.ignore-lore");

        String economyInvalidArguments = hexColor.hex(information.getString("Config.Economies." +
                commandSection + ".Messages.Others.economy-invalid-arguments").replace
                        ("%economy_name%", commandSection));

        // Commands whose first word is not /<section>, or whose second word is neither give nor
        // giveall, fall through both branches and get no reply.
        if (splitCommand[0].equalsIgnoreCase("/" + commandSection) && splitCommand[1].equalsIgnoreCase("give")){
        // Exactly two or three words, as in "/gems give" or "/gems give Steve", jump to the usage
        // branch. Only exactly four words do any work. Five or more do nothing.
        if (!(splitCommand.length == 2) && !(splitCommand.length == 3)) {
            if (splitCommand.length == 4) {
                if (player.hasPermission(permissionAdmin)) {
                    // Bukkit.getPlayer may return a player whose name only begins with the typed
                    // text. The equality check further down keeps a partial match from being paid.
                    Player onlinePlayer = Bukkit.getPlayer(splitCommand[2]);
                    if (onlinePlayer == null) {
                        if (!(offlinePlayer.equalsIgnoreCase("ignore"))) {
                            player.sendMessage(offlinePlayer);
                        }
                    } else {
                        // firstEmpty is read once here, before the stack is built, and is only
                        // used for the room check below.
                        int playerGiveInv = Bukkit.getPlayer(splitCommand[2]).getInventory().firstEmpty();
                        String playerOnline = Bukkit.getPlayer(splitCommand[2]).getName();

                        // "ste" can find Steve through getPlayer, but it fails this
                        // case-insensitive comparison and is treated like an offline player.
                        if (playerOnline.equalsIgnoreCase(splitCommand[2])) {
                            // The amount must be digits with an optional decimal part, with no
                            // minus sign, and must still be at least 1 after truncation. "3" and
                            // "2.7" pass. "0", "-5", "abc" and "0.5" fail, because (int) 0.5 is 0.
                            if (!(splitCommand[3].contains("-")) && !(splitCommand[3].equalsIgnoreCase("0")) && splitCommand[3].matches("-?[0-9]*\\.?[0-9]+") && (int) Float.parseFloat(splitCommand[3]) > 0) {
                                double amount = Float.parseFloat(splitCommand[3]);
                                // Truncates toward zero, so "10.9" gives 10 items.
                                int amountInt = (int) amount;
                                List<String> lore = new ArrayList<>();

                                // Nothing is given when firstEmpty is 36 or -1, or when more than
                                // 2304 items are asked for. Those cases only send the
                                // inventory-full message from the else branch.
                                if (!(playerGiveInv == 36) && !(playerGiveInv == -1) && !(amountInt > 2304)) {
                                    ItemStack stack = null;
                                    // The enum name is already upper case. The checks below are
                                    // substring tests, so any material whose name merely contains
                                    // one of these pieces, such as BOW, takes the first path.
                                    String materialID = String.valueOf(material).toUpperCase();

                                    // Both paths give the stack the configured data value. Tools
                                    // and armour get it through setDurability, and everything else
                                    // through the three-argument constructor.
                                    if (materialID.contains("_SWORD") || materialID.contains("_AXE") || materialID.contains("_PICKAXE") || materialID.contains("_SHOVEL") || materialID.contains("_HOE") || materialID.contains("_HELMET") || materialID.contains("_CHESTPLATE") || materialID.contains("_LEGGINGS") || materialID.contains("_BOOTS") || materialID.contains("BOW") || materialID.contains("SHEARS") || materialID.contains("_ROD") || materialID.contains("CARROT_ON_A_STICK") || materialID.contains("FLINT_AND_STEEL") || materialID.contains("ELYTRA")) {
                                        stack = new ItemStack(material, amountInt);
                                        short durability = (short) materialShort;
                                        stack.setDurability(durability);
                                    } else {
                                        stack = new ItemStack(material, amountInt, (short) materialShort);
                                    }
                                    // Every edit below goes to this meta. It reaches the stack
                                    // only through the setItemMeta call after the flags.
                                    ItemMeta meta = stack.getItemMeta();

                                    // The custom name is applied only when ignore-name is "false"
                                    // in any case. "true" or any other value keeps the material's
                                    // default name.
                                    if (ignoreName.equalsIgnoreCase("false")) {
                                        String itemName = ChatColor.translateAlternateColorCodes('&', information.getString("Config.Economies." +
                                                commandSection + ".Items.EconomyItem.name"));
                                        meta.setDisplayName(itemName);
                                    }

                                    if (ignoreLore.equalsIgnoreCase("false")) {
                                        List<String> itemLore = information.getStringList("Config.Economies." +
                                                commandSection + ".Items.EconomyItem.lore");
                                        // Each lore line has its '&' colour codes translated and
                                        // keeps its config order. An empty list sets empty lore.
                                        for (int i = 0; i < itemLore.size(); i++) {
                                            String loreWC = ChatColor.translateAlternateColorCodes('&', itemLore.get(i));
                                            lore.add(loreWC);
                                        }
                                        meta.setLore(lore);
                                    }

                                    String unbreakableOption = information.getString("Config.Economies." +
                                            commandSection + ".Items.EconomyItem.unbreakable");
                                    // Only the text "true", in any case, makes the item
                                    // unbreakable.
                                    if (unbreakableOption.equalsIgnoreCase("true")) {
                                        assert meta != null;
                                        meta.setUnbreakable(true);
                                    }

                                    String booleanOption = information.getString("Config.Economies." +
                                            commandSection + ".Items.EconomyItem.enchantments");
                                    assert booleanOption != null;
                                    if (booleanOption.equalsIgnoreCase("true")) {
                                        List<String> enchantments = information.getStringList("Config.Economies." +
                                                commandSection + ".Items.EconomyItem.list-enchantments");
                                        for (String enchant : enchantments) {
                                            // Each entry is NAME;LEVEL. "DURABILITY;3" gives the
                                            // name DURABILITY and level 3. A non-numeric level
                                            // makes parseInt throw.
                                            String[] enchantedResult = enchant.split(";");
                                            String enchantment = enchantedResult[0];
                                            int level = Integer.parseInt(enchantedResult[1]);
                                            assert meta != null;
                                            // An unknown enchantment name makes getByName return
                                            // null, and requireNonNull then throws. The third
                                            // argument true lets levels go above the enchantment's
                                            // normal maximum.
                                            meta.addEnchant(Objects.requireNonNull(Enchantment.getByName(enchantment)), level, true);
                                        }
                                    }

                                    List<String> getFlags = information.getStringList("Config.Economies." +
                                            commandSection + ".Items.EconomyItem.list-item-flags");
                                    for (String action : getFlags) {
                                        // Each entry is flag;value. With the limit of 2,
                                        // "hide_enchants;true;x" gives the value "true;x", which
                                        // is not "true", so that flag is skipped.
                                        String[] result = action.split(";", 2);
                                        String flag = result[0];
                                        String isBoolean = result[1];
                                        // Flag names match in any case. Names not listed here are
                                        // skipped, and each listed flag is added only when its
                                        // value is "true".
                                        if (flag.equalsIgnoreCase("hide_attributes")) {
                                            if (isBoolean.equalsIgnoreCase("true")) {
                                                assert meta != null;
                                                meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
                                            }
                                        } else if (flag.equalsIgnoreCase("hide_destroys")) {
                                            if (isBoolean.equalsIgnoreCase("true")) {
                                                assert meta != null;
                                                meta.addItemFlags(ItemFlag.HIDE_DESTROYS);
                                            }
                                        } else if (flag.equalsIgnoreCase("hide_enchants")) {
                                            if (isBoolean.equalsIgnoreCase("true")) {
                                                assert meta != null;
                                                meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
                                            }
                                        } else if (flag.equalsIgnoreCase("hide_placed_on")) {
                                            if (isBoolean.equalsIgnoreCase("true")) {
                                                assert meta != null;
                                                meta.addItemFlags(ItemFlag.HIDE_PLACED_ON);
                                            }
                                        } else if (flag.equalsIgnoreCase("hide_potion_effects")) {
                                            if (isBoolean.equalsIgnoreCase("true")) {
                                                assert meta != null;
                                                meta.addItemFlags(ItemFlag.HIDE_POTION_EFFECTS);
                                            }
                                        } else if (flag.equalsIgnoreCase("hide_unbreakable")) {
                                            if (isBoolean.equalsIgnoreCase("true")) {
                                                assert meta != null;
                                                meta.addItemFlags(ItemFlag.HIDE_UNBREAKABLE);
                                            }
                                        }
                                    }

                                    // Writes the edited meta back so the name, lore, enchantments
                                    // and flags reach the stack that is added next.
                                    stack.setItemMeta(meta);

                                    // What doesn't fit is not given, and the admin is told the inventory is full
                                    int given = amountInt;
                                    // addItem returns what could not be stored. If 100 are asked
                                    // for and 30 come back, given is 70.
                                    for (ItemStack rest : Bukkit.getPlayer(splitCommand[2]).getInventory().addItem(stack).values()) {
                                        given -= rest.getAmount();
                                    }

                                    if (!economyGiveToPlayer.equalsIgnoreCase("ignore")) {
                                        // Both the target and the sender see the number actually
                                        // given, not the number asked for.
                                        Bukkit.getPlayer(splitCommand[2]).sendMessage(economyGiveToPlayer.replace("%amount%", String.valueOf(given)));
                                    }

                                    if (!economy.equalsIgnoreCase("ignore")) {
                                        player.sendMessage(economy.replace("%amount%", String.valueOf(given)).replace("%player%", Bukkit.getPlayer(splitCommand[2]).getName()));
                                    }

                                    // Sent only when part of the stack was left over. A full fit
                                    // sends just the two messages above.
                                    if (given < amountInt && !(economyInvEmpty.equalsIgnoreCase("ignore"))) {
                                        player.sendMessage(economyInvEmpty.replace("%player%", Bukkit.getPlayer(splitCommand[2]).getName()));
                                    }

                                } else {

                                    // Reached when there was no free slot or the amount was over
                                    // 2304. Nothing is added to the inventory.
                                    if (!(economyInvEmpty.equalsIgnoreCase("ignore"))) {
                                        player.sendMessage(economyInvEmpty.replace("%player%", Bukkit.getPlayer(splitCommand[2]).getName()));
                                    }
                                }
                            } else {
                                // Bad or below-1 amount: no item is built and the inventory is
                                // untouched.
                                if (!(economyInvalidArguments.equalsIgnoreCase("ignore"))) {
                                    player.sendMessage(economyInvalidArguments);
                                }
                            }
                        } else {
                            // The typed name only partly matched an online player.
                            if (!(offlinePlayer.equalsIgnoreCase("ignore"))) {
                                player.sendMessage(offlinePlayer);
                            }
                        }
                    }
                } else {
                    if (!(permissionNoPermission.equalsIgnoreCase("ignore"))) {
                        player.sendMessage(permissionNoPermission);
                    }
                }
            }
        } else {
            // Reached with exactly two or three words. Admins get the usage text, and others get
            // the no-permission text.
            if (player.hasPermission(permissionAdmin)) {
                if (!(economyUSE.equalsIgnoreCase("ignore"))) {
                    player.sendMessage(economyUSE);
                }
            } else {
                if (!(permissionNoPermission.equalsIgnoreCase("ignore"))) {
                    player.sendMessage(permissionNoPermission);
                }
            }
        }
    } else if (splitCommand[0].equalsIgnoreCase("/" + commandSection) && splitCommand[1].equalsIgnoreCase("giveall")) {
        // "/gems giveall" with no amount shows usage to admins. Four or more words match neither
        // length branch and do nothing.
        if (splitCommand.length == 2) {
            if (player.hasPermission(permissionAdmin)) {
                if (!(economyAllUSE.equalsIgnoreCase("ignore"))) {
                    player.sendMessage(economyAllUSE);
                }
            } else {
                if (!(permissionNoPermission.equalsIgnoreCase("ignore"))) {
                    player.sendMessage(permissionNoPermission);
                }
            }
        } else if (splitCommand.length == 3) {
            if (player.hasPermission(permissionAdmin)) {
                // Same amount rule as give, but with no 2304 cap, so a large amount just leaves
                // more left over per player.
                if (!(splitCommand[2].contains("-")) && !(splitCommand[2].equalsIgnoreCase("0")) && splitCommand[2].matches("-?[0-9]*\\.?[0-9]+") && (int) Float.parseFloat(splitCommand[2]) > 0) {
                    // A snapshot of the online players taken once. It includes the sender if
                    // online, and players joining during the loop are not paid.
                    List<Player> playerGive = new ArrayList<>(Bukkit.getOnlinePlayers());
                    // Set when any player got fewer items than asked for, or none at all. It
                    // drives the single notice after the loop.
                    boolean someFull = false;
                    for (int o = 0; o < playerGive.size(); o++) {
                        // A 1-based position, so posPlayers == size marks the last player, where
                        // the sender's summary is sent.
                        int posPlayers = o + 1;
                        float amount = Float.parseFloat(splitCommand[2]);
                        int amountInt = (int) amount;
                        List<String> lore = new ArrayList<>();

                        // The only room check here is firstEmpty. A player with no free slot is
                        // skipped and counted in someFull.
                        if (!(playerGive.get(o).getInventory().firstEmpty() == 36) && !(playerGive.get(o).getInventory().firstEmpty() == -1)) {
                            ItemStack stack = null;
                            String materialID = String.valueOf(material).toUpperCase();
                            if (materialID.contains("_SWORD") || materialID.contains("_AXE") || materialID.contains("_PICKAXE") || materialID.contains("_SHOVEL") || materialID.contains("_HOE") || materialID.contains("_HELMET") || materialID.contains("_CHESTPLATE") || materialID.contains("_LEGGINGS") || materialID.contains("_BOOTS") || materialID.contains("BOW") || materialID.contains("SHEARS") || materialID.contains("_ROD") || materialID.contains("CARROT_ON_A_STICK") || materialID.contains("FLINT_AND_STEEL") || materialID.contains("ELYTRA")) {
                                stack = new ItemStack(material, amountInt);
                                short durability = (short) materialShort;
                                stack.setDurability(durability);
                            } else {
                                stack = new ItemStack(material, amountInt, (short) materialShort);
                            }
                            ItemMeta meta = stack.getItemMeta();
                            if (ignoreName.equalsIgnoreCase("false")) {
                                String itemName = ChatColor.translateAlternateColorCodes('&', information.getString("Config.Economies." +
                                        commandSection + ".Items.EconomyItem.name"));
                                meta.setDisplayName(itemName);
                            }
                            if (ignoreLore.equalsIgnoreCase("false")) {
                                List<String> itemLore = information.getStringList("Config.Economies." +
                                        commandSection + ".Items.EconomyItem.lore");
                                for (int i = 0; i < itemLore.size(); i++) {
                                    String loreWC = ChatColor.translateAlternateColorCodes('&', itemLore.get(i));
                                    lore.add(loreWC);
                                }
                                meta.setLore(lore);
                            }
                            String unbreakableOption = information.getString("Config.Economies." +
                                    commandSection + ".Items.EconomyItem.unbreakable");
                            if (unbreakableOption.equalsIgnoreCase("true")) {
                                assert meta != null;
                                meta.setUnbreakable(true);
                            }
                            String booleanOption = information.getString("Config.Economies." +
                                    commandSection + ".Items.EconomyItem.enchantments");
                            assert booleanOption != null;
                            if (booleanOption.equalsIgnoreCase("true")) {
                                List<String> enchantments = information.getStringList("Config.Economies." +
                                        commandSection + ".Items.EconomyItem.list-enchantments");
                                for (String enchant : enchantments) {
                                    String[] enchantedResult = enchant.split(";");
                                    String enchantment = enchantedResult[0];
                                    int level = Integer.parseInt(enchantedResult[1]);
                                    assert meta != null;
                                    meta.addEnchant(Objects.requireNonNull(Enchantment.getByName(enchantment)), level, true);
                                }
                            }
                            List<String> getFlags = information.getStringList("Config.Economies." +
                                    commandSection + ".Items.EconomyItem.list-item-flags");
                            for (String action : getFlags) {
                                String[] result = action.split(";", 2);
                                String flag = result[0];
                                String isBoolean = result[1];
                                if (flag.equalsIgnoreCase("hide_attributes")) {
                                    if (isBoolean.equalsIgnoreCase("true")) {
                                        assert meta != null;
                                        meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
                                    }
                                } else if (flag.equalsIgnoreCase("hide_destroys")) {
                                    if (isBoolean.equalsIgnoreCase("true")) {
                                        assert meta != null;
                                        meta.addItemFlags(ItemFlag.HIDE_DESTROYS);
                                    }
                                } else if (flag.equalsIgnoreCase("hide_enchants")) {
                                    if (isBoolean.equalsIgnoreCase("true")) {
                                        assert meta != null;
                                        meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
                                    }
                                } else if (flag.equalsIgnoreCase("hide_placed_on")) {
                                    if (isBoolean.equalsIgnoreCase("true")) {
                                        assert meta != null;
                                        meta.addItemFlags(ItemFlag.HIDE_PLACED_ON);
                                    }
                                } else if (flag.equalsIgnoreCase("hide_potion_effects")) {
                                    if (isBoolean.equalsIgnoreCase("true")) {
                                        assert meta != null;
                                        meta.addItemFlags(ItemFlag.HIDE_POTION_EFFECTS);
                                    }
                                } else if (flag.equalsIgnoreCase("hide_unbreakable")) {
                                    if (isBoolean.equalsIgnoreCase("true")) {
                                        assert meta != null;
                                        meta.addItemFlags(ItemFlag.HIDE_UNBREAKABLE);
                                    }
                                }
                            }

                            stack.setItemMeta(meta);

                            int given = amountInt;
                            // Same leftover subtraction as in give. If 64 are asked for and 10
                            // come back, this player gets 54 and someFull becomes true.
                            for (ItemStack rest : playerGive.get(o).getInventory().addItem(stack).values()) {
                                given -= rest.getAmount();
                            }
                            someFull = someFull || given < amountInt;

                            if (!economyGiveToPlayer.equalsIgnoreCase("ignore")) {
                                // Each player is told their own given count.
                                Bukkit.getPlayer(playerGive.get(o).getName()).sendMessage(economyGiveToPlayer.replace("%amount%", String.valueOf(given)));
                            }
                            // The summary goes out once, on the last player. It reports the amount
                            // asked for, not the amounts given, and %player% becomes the last
                            // player's name.
                            if (!economyAll.equalsIgnoreCase("ignore") && posPlayers == playerGive.size()) {
                                player.sendMessage(economyAll.replace("%amount%", String.valueOf(amountInt)).replace("%player%", playerGive.get(o).getName()));
                            }
                        } else {
                            // If the last player had no room, the summary still goes out, but
                            // without %player% filled in.
                            if (!(economyAll.equalsIgnoreCase("ignore")) && posPlayers == playerGive.size()) {
                                player.sendMessage(economyAll.replace("%amount%", String.valueOf(amountInt)));
                            }
                            someFull = true;
                        }
                    }

                    // Told once, whichever players had no room
                    if (someFull && !(economyInvEmptySP.equalsIgnoreCase("ignore"))) {
                        player.sendMessage(economyInvEmptySP);
                    }
                } else {
                    // Bad or below-1 amount: no player is paid.
                    if (!(economyInvalidArguments.equalsIgnoreCase("ignore"))) {
                        player.sendMessage(economyInvalidArguments);
                    }
                }
            } else {
                // Senders without the permission get only this reply for the three-word form.
                if (!(permissionNoPermission.equalsIgnoreCase("ignore"))) {
                    player.sendMessage(permissionNoPermission);
                }
            }
        }
    }
}
}
